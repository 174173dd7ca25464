/*
 * Stand-in for content providers of other apps on the phone that the tree writes and reads
 * (com.android.phone.CallSettingsProvider's assist_dial table, com.lge.node's chameleon_properties):
 * an in-memory SQLite database whose tables are named by the URI's first path segment, created on the
 * first insert with a text column for each value.
 */
package com.lge.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class FakeTableProvider extends ContentProvider {
    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        return true;
    }

    private String table(Uri uri, ContentValues values) {
        String table = uri.getPathSegments().get(0);
        if (values != null) {
            StringBuilder columns = new StringBuilder("_id INTEGER PRIMARY KEY");
            for (String key : values.keySet()) {
                if (!key.equals("_id")) columns.append(", ").append(key).append(" TEXT");
            }
            mDb.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
        }
        return table;
    }

    /** A table nothing was written to yet does not exist: reading it gives no cursor. */
    private boolean exists(String table) {
        Cursor c = mDb.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {table});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mDb.insert(table(uri, values), null, values);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri, null);
        if (!exists(table)) return null;
        return mDb.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri, null);
        return exists(table) ? mDb.delete(table, selection, selectionArgs) : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri, null);
        return exists(table) ? mDb.update(table, values, selection, selectionArgs) : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
