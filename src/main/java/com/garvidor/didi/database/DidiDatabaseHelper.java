/*
 * Opens the app's SQLite database at schema version 32 and keeps its five tables in step with that
 * version. A new database goes through createTables, which builds each table in its latest shape.
 * An upgrade from version 0 drops and rebuilds everything. Any other upgrade applies, in ascending
 * order, each step whose threshold is above the stored version. Every statement goes through
 * execSafely, so a failing statement is only logged and the rest still run.
 */
package com.garvidor.didi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.didichuxing.driver.sdk.log.Logger;

class DidiDatabaseHelper extends SQLiteOpenHelper {

    public DidiDatabaseHelper(Context context) {
        // Whenever onUpgrade gains a step, version 32 must be raised with it, because
        // SQLiteOpenHelper calls onUpgrade only when the stored version is lower than this number.
        super(context, "didi.db", null, 32);
    }

    /**
     * 执行SQL，异常时记录日志
     */
    private static void execSafely(SQLiteDatabase db, String sql, Object... args) {
        // Catching every Exception stops one bad statement, such as adding a column that already
        // exists, from aborting onCreate or onUpgrade. The failure reaches only the log and the
        // caller never sees it.
        try {
            db.execSQL(sql, args);
        } catch (Exception e) {
            Logger.getInstance().error(Log.getStackTraceString(e));
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //老的版本先清空表，在创建表
        if (oldVersion < 1) {
            // Version 0 is the only path that discards data: every table is dropped and then
            // recreated at its latest shape.
            dropTables(db);
            onCreate(db);
        } else {
            // The checks are separate ifs, not else-ifs, so a database several versions behind
            // runs each later step in turn. For example, oldVersion 26 runs the steps for below
            // 27, 28, 29, 30, 31 and 32.
            if (oldVersion < 4) {
                execSafely(db, "ALTER TABLE tbl_announce ADD read_flag INTEGER default 0");
            }
            if (oldVersion < 22) {
                execSafely(db, "ALTER TABLE tbl_announce ADD bc_type INTEGER default 0");
                execSafely(db, "ALTER TABLE tbl_announce ADD h5_txt TEXT");
            }
            if (oldVersion < 26) {
                execSafely(db, "ALTER TABLE tbl_announce ADD msg_id TEXT");
            }
            if (oldVersion < 27) {
                execSafely(db, "ALTER TABLE tbl_announce ADD extend_value TEXT");
            }
            if (oldVersion < 28) {
                // IF NOT EXISTS leaves an existing table untouched, so repeating this step does no
                // harm.
                String createPoiTable = "CREATE TABLE IF NOT EXISTS tbl_poi_history("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "coType INTEGER DEFAULT 0,"
                        + "poiCity TEXT,"
                        + "poiName TEXT,"
                        + "longitude DOUBLE DEFAULT 0,"
                        + "latitude DOUBLE DEFAULT 0,"
                        + "poiAddress TEXT);";
                execSafely(db, createPoiTable);
            }
            if (oldVersion < 29) {
                // A table created here already has carpool. For a database coming from below 29,
                // the next step's ALTER therefore fails as a duplicate column, and execSafely only
                // logs it.
                String orderTrackTable = "CREATE TABLE IF NOT EXISTS tbl_order_track_n(" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "track_id TEXT, " +
                        "didi TEXT, " +
                        "lat DOUBLE, " +
                        "lng DOUBLE, " +
                        "gps_time LONG, " +
                        "speed FLOAT, " +
                        "accuracy FLOAT, " +
                        "direction FLOAT, " + // gps方向
                        "gps_type TEXT, " +
                        "ax FLOAT, " +
                        "ay FLOAT, " +
                        "az FLOAT , " +
                        "o_y FLOAT, " + // 方向：azimuth
                        "o_r FLOAT, " +
                        "o_p FLOAT," +
                        "carpool INTEGER default 0);";
                execSafely(db, orderTrackTable);
            }
            if (oldVersion < 30) {
                execSafely(db, "ALTER TABLE tbl_order_track_n ADD carpool  INTEGER default 0");
            }
            if (oldVersion < 31) {
                String createPoiTable = "CREATE TABLE IF NOT EXISTS hot_map_poi_history("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "coType INTEGER DEFAULT 0,"
                        + "poiCity TEXT,"
                        + "poiName TEXT,"
                        + "longitude DOUBLE DEFAULT 0,"
                        + "latitude DOUBLE DEFAULT 0,"
                        + "poiAddress TEXT);";
                execSafely(db, createPoiTable);
            }
            if (oldVersion < 32) {
                // This adds status, matching the column that createTables gives tbl_order_track_n
                // on a new install.
                execSafely(db, "ALTER TABLE tbl_order_track_n ADD status  INTEGER default 0");
            }
        }
    }

    /**
     * 创建库表
     */
    private void createTables(SQLiteDatabase db) {
        // Each CREATE statement already holds the latest column set, so a new database needs none
        // of the ALTER steps. tbl_order_track is created only here, never in an upgrade step.
        String postCardTable = "CREATE TABLE IF NOT EXISTS tbl_announce(_id INTEGER PRIMARY KEY AUTOINCREMENT,did TEXT, type INTEGER DEFAULT 0,portal_type INTEGER DEFAULT -1,push_time INT8,expire_time INT8,read INTEGER DEFAULT 0,data TEXT NOT NULL,read_flag INTEGER DEFAULT 0,bc_type INTEGER DEFAULT 0,h5_txt TEXT, msg_id TEXT, extend_value TEXT );";
        execSafely(db, postCardTable);
        String orderTrackTable = "CREATE TABLE IF NOT EXISTS tbl_order_track(_id INTEGER PRIMARY KEY AUTOINCREMENT,track_id TEXT, didi TEXT, upload_id TEXT DEFAULT -1, lat DOUBLE, lng DOUBLE, gps_time LONG, speed FLOAT, accuracy FLOAT, direction FLOAT, gps_type TEXT, ax FLOAT, ay FLOAT, az FLOAT , o_y FLOAT, o_r FLOAT, o_p FLOAT,f_upload INTEGER);";
        execSafely(db, orderTrackTable);
        String orderTrackNTable = "CREATE TABLE IF NOT EXISTS tbl_order_track_n(_id INTEGER PRIMARY KEY AUTOINCREMENT,track_id TEXT, didi TEXT, lat DOUBLE, lng DOUBLE, gps_time LONG, speed FLOAT, accuracy FLOAT, direction FLOAT, gps_type TEXT, ax FLOAT, ay FLOAT, az FLOAT , o_y FLOAT, o_r FLOAT, o_p FLOAT,carpool INTEGER default 0,status INTEGER default 0);";
        execSafely(db, orderTrackNTable);
        String poiTable = "CREATE TABLE IF NOT EXISTS tbl_poi_history(_id INTEGER PRIMARY KEY AUTOINCREMENT,coType INTEGER DEFAULT 0,poiCity TEXT,poiName TEXT,longitude DOUBLE DEFAULT 0,latitude DOUBLE DEFAULT 0,poiAddress TEXT);";
        execSafely(db, poiTable);
        String hotMapPoiTable = "CREATE TABLE IF NOT EXISTS hot_map_poi_history(_id INTEGER PRIMARY KEY AUTOINCREMENT,coType INTEGER DEFAULT 0,poiCity TEXT,poiName TEXT,longitude DOUBLE DEFAULT 0,latitude DOUBLE DEFAULT 0,poiAddress TEXT);";
        execSafely(db, hotMapPoiTable);
    }

    /**
     * 删除所有的库表
     */
    private void dropTables(SQLiteDatabase db) {
        // IF EXISTS lets the drop run on a database that lacks some of these tables.
        execSafely(db, "DROP TABLE IF EXISTS tbl_announce");
        execSafely(db, "DROP TABLE IF EXISTS tbl_order_track");
        execSafely(db, "DROP TABLE IF EXISTS tbl_order_track_n");
        execSafely(db, "DROP TABLE IF EXISTS tbl_poi_history");
        execSafely(db, "DROP TABLE IF EXISTS hot_map_poi_history");
    }
}
