/*
 * Keeps one process-wide instance that owns a SQLite helper for the tts_data table, which stores
 * time, voice, language, error, text and a day string. Callers must call open before using the
 * database; open builds the helper once and sets failed if getting a writable database threw.
 * close releases the helper so a later open builds a new one, while reset only drops the
 * singleton.
 */
package com.didi.speechsynthesizer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.didi.speechsynthesizer.publicutility.TimeUtils;

import java.util.Date;

public class SynthesizerDb {

    private static SynthesizerDb instance;

    private Context context;
    /**
     * Set by a failed open and never cleared in this class; it is volatile so that threads calling
     * isFailed see the update.
     */
    private volatile boolean failed = false;
    private DbHelper helper;

    private SQLiteDatabase database;

    private SynthesizerDb(Context context) {
        this.context = context;
    }

    public static SynthesizerDb getInstance(Context context) {
        if (instance == null) {
            synchronized (SynthesizerDb.class) {
                if (instance == null) {
                    instance = new SynthesizerDb(context);
                }
            }
        }
        return instance;
    }

    public synchronized void open() {
        // The check is on helper rather than database, so after a failure the helper stays and
        // later open calls do not retry until close runs.
        if (helper == null) {
            helper = new DbHelper(context);
            try {
                database = helper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
        }
    }

    public void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    public boolean isFailed() {
        return failed;
    }


    public static void reset() {
        if (instance != null) {
            synchronized (SynthesizerDb.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    class DbHelper extends SQLiteOpenHelper {

        public DbHelper(Context context) {
            // This is schema version 2, so a version 1 database goes through onUpgrade.
            super(context, "SynthesizerDB.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String creatSql = "CREATE TABLE IF NOT EXISTS tts_data " +
                    "(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "time integer," +
                    "voiceName varchar(100)," +
                    "language varchar(20)," +
                    "errorNum varchar(20)," +
                    "text text," +
                    "day varchar(50))";
            db.execSQL(creatSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Moving up from version 1 adds the text and day columns, then backfills day for each
            // row from its time value. onCreate already includes both columns for new installs.
            if (newVersion > oldVersion) {
                db.execSQL("ALTER TABLE  tts_data ADD  text text default ''");

                db.execSQL(ADD_DAY_COLUMN_SQL);
                Cursor cursor = db.query("tts_data", new String[]{"time", "day"},
                        null, null, null, null, null);
                if (cursor.moveToFirst()) {
                    do {
                        ContentValues values = new ContentValues();
                        values.put("day", TimeUtils.sdfDate.format(cursor.getLong(0)));
                        db.update("tts_data", values, "time = ?", new String[]{String.valueOf(cursor.getLong(0))});
                    } while (cursor.moveToNext());
                }
            }
        }
    }

    /**
     * The default day is today's date, formatted when the class loads; existing rows keep it until
     * the backfill overwrites it.
     */
    private static final String ADD_DAY_COLUMN_SQL = "ALTER TABLE  tts_data ADD  day varchar(50) default '" +
                    TimeUtils.sdfDate.format(new Date()) + "'";
}
