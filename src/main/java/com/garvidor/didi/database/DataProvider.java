/*
 * Content provider for authority com.didi.gf.driver that exposes five tables, each mapped by path
 * through a UriMatcher to a code that picks the table in every operation. Query, insert, update
 * and delete each open the database from DidiDatabaseHelper inside one shared lock, so these calls
 * run one at a time within this provider instance. Changes notify the ContentResolver: inserts on
 * the new row's URI, updates and deletes on the request URI, even when nothing matched or the call
 * threw. Query cursors register for notifications on their request URI, so readers are told about
 * those changes.
 */
package com.garvidor.didi.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.didichuxing.driver.sdk.log.Logger;

public class DataProvider extends ContentProvider {
    /**
     * Unknown paths match NO_MATCH and fall to each switch's default or no case.
     */
    final private static UriMatcher uriMatcher;
    final private static String AUTHORITY = "com.didi.gf.driver";
    // tables
    final private static String TABLE_ANNOUNCE = "tbl_announce"; // 公告列表
    final private static String TABLE_ORDER_TRACK = "tbl_order_track";
    final private static String TABLE_ORDER_POI_HISTORY = "tbl_poi_history";
    final private static String TABLE_ORDER_TRACK_N = "tbl_order_track_n";
    final private static String TABLE_HOT_MAP_POI_HISTORY = "hot_map_poi_history";

    /**
     * The match codes only need to differ from each other; each picks one table in the switch
     * statements below.
     */
    final private static int DATA_ANNOUNCE = 0x1;
    final private static int DATA_ORDER_TRACK = 0x3;
    final private static int DATA_POI_HISTORY = 0x4;
    final private static int DATA_ORDER_TRACK_N = 0x5;
    final private static int DATA_HOT_MAP_POI_HISTORY = 0x6;
    /**
     * Assigned in onCreate, which runs before any other call on the provider.
     */
    private DidiDatabaseHelper dbHelper;
    /**
     * One lock for all operations, so a write cannot overlap a query's database open or another
     * write.
     */
    final private Object lock = new Object();

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY, TABLE_ANNOUNCE, DATA_ANNOUNCE);
        uriMatcher.addURI(AUTHORITY, TABLE_ORDER_TRACK, DATA_ORDER_TRACK);
        uriMatcher.addURI(AUTHORITY, TABLE_ORDER_POI_HISTORY, DATA_POI_HISTORY);
        uriMatcher.addURI(AUTHORITY, TABLE_ORDER_TRACK_N, DATA_ORDER_TRACK_N);
        uriMatcher.addURI(AUTHORITY, TABLE_HOT_MAP_POI_HISTORY, DATA_HOT_MAP_POI_HISTORY);
    }

    public DataProvider() {
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DidiDatabaseHelper(getContext());
        return true;
    }

    /**
     * An unmatched URI returns null. Selection, arguments and sort order are passed straight to
     * SQLite, with no grouping or having clause.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case DATA_ANNOUNCE:
                qb.setTables(TABLE_ANNOUNCE);
                break;
            case DATA_ORDER_TRACK:
                qb.setTables(TABLE_ORDER_TRACK);
                break;
            case DATA_ORDER_TRACK_N:
                qb.setTables(TABLE_ORDER_TRACK_N);
                break;
            case DATA_POI_HISTORY:
                qb.setTables(TABLE_ORDER_POI_HISTORY);
                break;
            case DATA_HOT_MAP_POI_HISTORY:
                qb.setTables(TABLE_HOT_MAP_POI_HISTORY);
                break;
            default:
                return null;
        }

        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
            if (c != null) {
                // Tell the cursor to register with the ContentResolver for notifications
                c.setNotificationUri(getContext().getContentResolver(), uri);
            }
            return c;
        }
    }

    /**
     * No MIME type is reported for any URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * The writable database is opened before the match, and an unmatched URI falls out of the lock
     * and returns null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        synchronized (lock) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            switch (uriMatcher.match(uri)) {
                case DATA_ANNOUNCE:
                    return insertRow(db, uri, TABLE_ANNOUNCE, values);
                case DATA_ORDER_TRACK:
                    return insertRow(db, uri, TABLE_ORDER_TRACK, values);
                case DATA_ORDER_TRACK_N:
                    return insertRow(db, uri, TABLE_ORDER_TRACK_N, values);
                case DATA_POI_HISTORY:
                    return insertRow(db, uri, TABLE_ORDER_POI_HISTORY, values);
                case DATA_HOT_MAP_POI_HISTORY:
                    return insertRow(db, uri, TABLE_HOT_MAP_POI_HISTORY, values);
            }
        }
        return null;
    }

    /**
     * SQLite's insert returns -1 on failure, which the rowID > 0 test turns into a null result.
     * Example: row 42 inserted through .../tbl_announce yields .../tbl_announce/42, which
     * AnnounceStore parses back into 42.
     */
    private Uri insertRow(SQLiteDatabase db, Uri uri, String table, ContentValues values) {
        long rowID = db.insert(table, null, values);
        // If record is added successfully
        if (rowID > 0) {
            Uri _uri = ContentUris.withAppendedId(uri, rowID);
            try {
                // A failed notification is only logged, so the insert is still reported as done.
                getContext().getContentResolver().notifyChange(_uri, null);
            } catch (Exception e) {
                Logger.getInstance().error(Log.getStackTraceString(e));
            }
            return _uri;
        }
        return null;
    }

    /**
     * An unmatched URI deletes nothing and returns 0; the finally block notifies observers even
     * then, and even when the delete throws, with the exception still propagating.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;

        try {
            synchronized (lock) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                switch (uriMatcher.match(uri)) {
                    case DATA_ANNOUNCE:
                        count = db.delete(TABLE_ANNOUNCE, selection, selectionArgs);
                        break;
                    case DATA_ORDER_TRACK:
                        count = db.delete(TABLE_ORDER_TRACK, selection, selectionArgs);
                        break;
                    case DATA_ORDER_TRACK_N:
                        count = db.delete(TABLE_ORDER_TRACK_N, selection, selectionArgs);
                        break;
                    case DATA_POI_HISTORY:
                        count = db.delete(TABLE_ORDER_POI_HISTORY, selection, selectionArgs);
                        break;
                    case DATA_HOT_MAP_POI_HISTORY:
                        count = db.delete(TABLE_HOT_MAP_POI_HISTORY, selection, selectionArgs);
                        break;
                }
            }
        } finally {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
    }

    /**
     * Follows the same pattern as delete: 0 for an unmatched URI, and a notification in every
     * case.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;

        try {
            synchronized (lock) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                switch (uriMatcher.match(uri)) {
                    case DATA_ANNOUNCE:
                        count = db.update(TABLE_ANNOUNCE, values, selection, selectionArgs);
                        break;
                    case DATA_ORDER_TRACK:
                        count = db.update(TABLE_ORDER_TRACK, values, selection, selectionArgs);
                        break;
                    case DATA_ORDER_TRACK_N:
                        count = db.update(TABLE_ORDER_TRACK_N, values, selection, selectionArgs);
                        break;
                    case DATA_POI_HISTORY:
                        count = db.update(TABLE_ORDER_POI_HISTORY, values, selection, selectionArgs);
                        break;
                    case DATA_HOT_MAP_POI_HISTORY:
                        count = db.update(TABLE_HOT_MAP_POI_HISTORY, values, selection, selectionArgs);
                        break;
                }
            }
        } finally {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        return 0;
    }
}
