/*
 * Fake of the transfer-history provider of the phone's LECCP app (content://com.lge.leccp/default/
 * history): a table in an in-memory SQLite database that answers queries, inserts and deletes with
 * the selection it is given.
 */
package com.lge.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class FakeLeccpHistoryProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY, status INTEGER, service_type INTEGER, direction INTEGER,"
                + " device_id TEXT, reason INTEGER, total_size INTEGER, title TEXT, description TEXT, bytes_so_far INTEGER,"
                + " last_modified_timestamp INTEGER, device_name TEXT, uri TEXT, media_type TEXT, local_file_uri TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("history", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("history", null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("history", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("history", values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
