/*
 * Defines content URIs and column names for a purchase table and an install-request table under
 * one provider authority, and looks up the purchase page URL stored for a DRM file. getPageUrl
 * gets a content id for the file from DrmContent and queries the purchase table by that id. It
 * returns the page URL from the first matching row, or null.
 */
package com.lge.browser.metropcs;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.lge.lgdrm.DrmContent;

public class MetroPCSPurchase {

    public static final String AUTHORITY = "com.lge.browser.metropcs";

    public static class Purchase {

        public static final String DEFAULT_URL = "http://www.metropcs.mobi/";

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/purchase");

        public static class Column {
            public static final String CID = "cid";

            public static final String DOWNLOAD_ID = "download_id";

            public static final String PAGE_URL = "page_url";
        }
    }

    public static class MMCReq {
        
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/mmc_req");
        
        /**
         * Name gives each install type a string form and Value gives it an int form.
         */
        public static class InstallParam {
            public static class Name {
                public static final String NONE = "";
                public static final String RINGTONE = "ringtone";
                public static final String MUSIC = "music";
                public static final String VIDEO = "video";
            }
            
            public static class Value {
                public static final int NONE = 0;
                public static final int RINGTONE = 1;
                public static final int MUSIC = 2;
                public static final int VIDEO = 3;
            }
        }
        
        public static class Column {
            public static final String DOWNLOAD_ID = "download_id";
            public static final String INSTALLPARAM = "installParam";
        }
    }

    /**
     * Returns null when the provider gives no cursor, when no row matches, or when any step throws
     * before the URL is read.
     */
    public static String getPageUrl(ContentResolver contentResolver, final String filepath) {
        final String[] projection = { Purchase.Column.PAGE_URL };
        Cursor cursor = null;
        String url = null;

        try {
            String select = Purchase.Column.CID + "=?";
            // Selection arguments must be strings, so the content id that getContentInfo returns
            // for selector 3 is converted to text first.
            String[] selectArgs = { String.valueOf(DrmContent.getContentInfo(filepath, 3)) };

            // No sort order is given, so if several rows share the id, the provider decides which
            // row comes first.
            cursor = contentResolver.query(Purchase.CONTENT_URI, projection, select, selectArgs, null);
            if (cursor == null) {
                Log.w("BROWSER", "<MetroPCSPurchase> cursor is null");
                return null;
            } else if (cursor.moveToFirst()) {
                url = cursor.getString(0);
            }
        } catch (Exception e) {
            // Any failure returns whatever has been read so far
        } finally {
            // Closing in finally releases the cursor both after a normal read and after an
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        return url;
    }
}
