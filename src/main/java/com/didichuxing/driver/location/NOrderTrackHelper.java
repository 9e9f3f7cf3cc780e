/*
 * Stores location fixes for the current driver in the tbl_order_track_n content-provider table and
 * reads them back in batches. A lazily created singleton picks the provider authority once.
 * insertTrack writes one row per fix, queryTracks reads rows and drops those of other drivers, and
 * deleteTracksBefore removes rows up to the _id sequence a caller got from queryTracks.
 * insertTrack and readTrack must keep the same column mapping, because several fields are stored
 * under unrelated column names.
 */
package com.didichuxing.driver.location;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.asyncsqlite.AsyncSqliteHelper;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;

import java.util.ArrayList;

final class NOrderTrackHelper {
    private static NOrderTrackHelper instance;
    private final Context context;
    private final Uri trackUri;

    /**
     * synchronized so that concurrent first calls create one instance; it keeps the application
     * context of whichever caller came first.
     */
    public static synchronized NOrderTrackHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NOrderTrackHelper(context.getApplicationContext());
        }
        return instance;
    }

    private NOrderTrackHelper(Context context) {
        this.context = context;
        String host;
        // The authority is fixed at construction: the app's own provider when either region check
        // passes, and a fixed external authority otherwise.
        if (RegionUtils.isHongKong("latin") || RegionUtils.isHongKong("australia")) {
            host = context.getPackageName() + ".provider.DATA_PROVIDER";
        } else {
            host = "com.didi.gf.driver";
        }
        trackUri = Uri.parse("content://" + host + "/tbl_order_track_n");
    }

    public void insertTrack(LocationInfo2 locationInfo) {
        if (null == locationInfo) {
            return;
        }
        // Rows without a driver phone are never written, and readTrack drops rows whose phone
        // differs from the current one, so tracks follow the signed-in driver.
        String userId = SessionInfoFacade.getInstance().getDriverPhone();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("track_id", locationInfo.provider);
        values.put("lat", locationInfo.latitude);
        values.put("lng", locationInfo.longitude);
        values.put("gps_time", locationInfo.time);
        values.put("speed", locationInfo.speed);
        values.put("accuracy", locationInfo.accuracy);
        values.put("direction", locationInfo.direction);
        values.put("gps_type", locationInfo.locType);
        values.put("ax", locationInfo.accelX);
        values.put("ay", locationInfo.accelY);
        values.put("az", locationInfo.accelZ);
        // gyroX, gyroZ and gyroY go to o_y, o_r and o_p, and status and confidence go to the
        // carpool and status columns; readTrack reverses exactly these pairs.
        values.put("o_y", locationInfo.gyroX);
        values.put("o_r", locationInfo.gyroZ);
        values.put("o_p", locationInfo.gyroY);
        values.put("didi", userId);
        values.put("carpool", locationInfo.status);
        values.put("status", locationInfo.confidence);
        AsyncSqliteHelper.getInstance(context).insert(trackUri, values, null);
    }

    private LocationInfo2 readTrack(Cursor cursor) {
        if (null == cursor) {
            return null;
        }
        String didiId = cursor.getString(cursor.getColumnIndex("didi"));
        // The phone is compared ignoring case; a row with an empty or different phone returns null
        // and the caller skips it.
        if (StringUtils.isEmpty(didiId)
                || !didiId.equalsIgnoreCase(SessionInfoFacade.getInstance().getDriverPhone())) {
            return null;
        }
        // The row's _id becomes the sequence, which deleteTracksBefore later uses as its inclusive
        // upper bound.
        LocationInfo2 locationInfo = new LocationInfo2.LocationInfoBuilder()
                .setSequence(cursor.getLong(cursor.getColumnIndex("_id")))
                .setProvider(cursor.getString(cursor.getColumnIndex("track_id")))
                .setLatitude(cursor.getDouble(cursor.getColumnIndex("lat")))
                .setLongitude(cursor.getDouble(cursor.getColumnIndex("lng")))
                .setTime(cursor.getLong(cursor.getColumnIndex("gps_time")))
                .setSpeed(cursor.getFloat(cursor.getColumnIndex("speed")))
                .setAccuracy(cursor.getFloat(cursor.getColumnIndex("accuracy")))
                .setDirection(cursor.getFloat(cursor.getColumnIndex("direction")))
                .setLocType(cursor.getString(cursor.getColumnIndex("gps_type")))
                .setAccelX(cursor.getFloat(cursor.getColumnIndex("ax")))
                .setAccelY(cursor.getFloat(cursor.getColumnIndex("ay")))
                .setAccelZ(cursor.getFloat(cursor.getColumnIndex("az")))
                .setGyroX(cursor.getFloat(cursor.getColumnIndex("o_y")))
                .setGyroZ(cursor.getFloat(cursor.getColumnIndex("o_r")))
                .setGyroY(cursor.getFloat(cursor.getColumnIndex("o_p")))
                .setStatus(cursor.getInt(cursor.getColumnIndex("carpool")))
                .setConfidence(cursor.getInt(cursor.getColumnIndex("status"))).build();
        return locationInfo;
    }

    public ArrayList<LocationInfo2> queryTracks(int expectedCount) {
        ArrayList<LocationInfo2> tracks = new ArrayList<LocationInfo2>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(trackUri, null, null, null, null);
            if (null != cursor) {
                // This caps the rows examined, not the tracks returned. With 10 rows,
                // expectedCount 5 and 2 of the first 5 rows owned by another driver, 3 tracks come
                // back. An expectedCount of 0 or less returns an empty list.
                int realCount = Math.min(cursor.getCount(), expectedCount);
                while (realCount > 0 && cursor.moveToNext()) {
                    LocationInfo2 track = readTrack(cursor);
                    if (null != track) {
                        tracks.add(track);
                    }
                    --realCount;
                }
            }
        } finally {
            // The cursor is closed even when reading throws.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return tracks;
    }

    /**
     * Removes every row of the table for all drivers; exceptions are printed and swallowed.
     */
    public void clearTracks() {
        try {
            AsyncSqliteHelper.getInstance(context).delete(trackUri, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteTracksBefore(long lastTrackSequence) {
        // Long.MIN_VALUE means there is no sequence to delete up to, so the call does nothing.
        if (Long.MIN_VALUE == lastTrackSequence) {
            return;
        }
        Logger.getInstance().error("NOrderTrackHelper deleteTrack, lastTime = " + lastTrackSequence);
        Logger.getInstance().debug("NOrderTrackHelper deleteTrack, lastTime = " + lastTrackSequence);
        try {
            // Deletes every row with _id up to and including the sequence, whichever driver wrote
            // it; failures are printed and swallowed.
            context.getContentResolver().delete(trackUri, "_id <= ?",
                    new String[]{String.valueOf(lastTrackSequence)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
