/*
 * Collects the authority, URI builders, table name and column names for a content provider that
 * exposes AirDrive files. The outer getContentUri returns the provider root, and File builds the
 * table URI and the per-row URI under it. Column names are split into media metadata, drive
 * capacity and general file fields. The Columns interface brings all of them together with
 * BaseColumns for use in one projection.
 */
package com.lge.remote.lgairdrive.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class LGAirDriveMediaStore {

    public static final String AUTHORITY = "com.lge.remote.lgairdrive.provider";
    
    /**
     * Kept as a String, so each getContentUri call parses a new Uri from it.
     */
    public static final String CONTENT_URI = "content://"+AUTHORITY;
    
    
    public static Uri getContentUri() {
        return Uri.parse(CONTENT_URI);
    }
    
    public static class File {
        
        public static Uri getContentUri() {
            return Uri.parse(CONTENT_URI+"/file");
        }

        public static Uri getContentUri(long id) {
            return Uri.parse(CONTENT_URI+"/file/"+id);
        }
        
        public static final class Table {
            /**
             * Table name, the same word as the "file" path segment the URI builders append.
             */
            public static final String NAME = "file";
        }
        
        /**
         * Metadata columns for images, audio and video, such as dimensions, duration and tag
         * fields.
         */
        public interface MultimediaColumns {
            
            public static final String WIDTH            = "width";
            public static final String HEIGHT           = "height";
            public static final String DURATION         = "duration";
            public static final String ALBUM            = "album";
            public static final String ARTIST           = "artist";
            public static final String TITLE            = "title";
            public static final String TRACK            = "track";
            public static final String ALBUM_ARTIST     = "album_artist";
            public static final String GENRE            = "genre";
            public static final String COMPOSER         = "composer";
            public static final String TIME_TAKEN       = "time_taken";

        }

        /**
         * Capacity columns for a drive entry.
         */
        public interface DriveColumns {

            public static final String TOTAL_SPACE      = "total_space";
            public static final String FREE_SPACE       = "free_space";
            
        }
        
        /**
         * Inherits _ID and _COUNT from BaseColumns along with the other two interfaces, so every
         * column name can be reached through this one type.
         */
        public interface Columns extends BaseColumns, MultimediaColumns, DriveColumns {
            public static final String THUMB_EXISTS     = "thumb_exists";
            public static final String MEDIA_TYPE       = "media_type";
            public static final String PARENT_ID        = "parent_id";
            public static final String FILE_ID          = "file_id";
            public static final String PATH             = "path";
            public static final String FORMAT           = "format";
            public static final String IS_BROWSED       = "is_browsed";
            public static final String MIME_TYPE        = "mime_type";
            public static final String DISPLAY_NAME     = "display_name";
            public static final String DESCRIPTION      = "description";
            public static final String SIZE             = "size";
            public static final String CREATED          = "created";
            public static final String MODIFIED         = "modified";
            
        }
        
    }
    
    
    
}
