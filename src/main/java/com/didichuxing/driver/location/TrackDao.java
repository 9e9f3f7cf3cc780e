/*
 * Keeps per-order location tracks in the tbl_order_track content-provider table. A lazily created
 * singleton fixes the authority at construction. insertTrack writes one row per fix tagged with
 * the current driver phone, and queryTracks and countTracks select an order's rows whose upload_id
 * is "-1". The delete methods remove rows by order, by gps_time cutoff, by null upload_id, or all
 * at once. insertTrack and readTrack share a column mapping in which the gyro axes and extraInfo
 * sit under unrelated column names, so both must change together.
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
import com.didichuxing.driver.sdk.util.StringUtils;

import java.util.ArrayList;

public final class TrackDao {
    private static TrackDao instance;
    private final Context context;
    private final Uri trackUri;

    /**
     * synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized TrackDao getInstance(Context context) {
        if (instance == null) {
            instance = new TrackDao(context.getApplicationContext());
        }
        return instance;
    }

    private TrackDao(Context context) {
        this.context = context;
        String host;
        // Only one region check applies here, while NOrderTrackHelper also checks a second one, so
        // the two tables can sit behind different authorities.
        if (RegionUtils.isHongKong("latin")) {
            host = context.getPackageName() + ".provider.DATA_PROVIDER";
        } else {
            host = "com.didi.gf.driver";
        }
        trackUri = Uri.parse("content://" + host + "/tbl_order_track");
    }

    public void insertTrack(LocationInfo2 locationInfo) {
        if (null == locationInfo) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("track_id", locationInfo.provider);
        // extraInfo is stored as upload_id, the column that queryTracks and countTracks match
        // against "-1" and that the delete methods test for NULL.
        values.put("upload_id", locationInfo.extraInfo);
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
        values.put("o_y", locationInfo.gyroX);
        values.put("o_r", locationInfo.gyroZ);
        values.put("o_p", locationInfo.gyroY);
        // The phone is written even when empty, and readTrack later drops such rows.
        values.put("didi", SessionInfoFacade.getInstance().getDriverPhone());
        AsyncSqliteHelper.getInstance(context).insert(trackUri, values, null);
    }

    private LocationInfo2 readTrack(Cursor cursor) {
        if (null == cursor) {
            return null;
        }
        String didiId = cursor.getString(cursor.getColumnIndex("didi"));
        if (StringUtils.isEmpty(didiId)
                || !didiId.equalsIgnoreCase(SessionInfoFacade.getInstance().getDriverPhone())) {
            return null;
        }
        // coordType is read from f_upload, a column insertTrack does not write, and no sequence is
        // set, unlike in NOrderTrackHelper.
        LocationInfo2 locationInfo = new LocationInfo2.LocationInfoBuilder()
                .setProvider(cursor.getString(cursor.getColumnIndex("track_id")))
                .setExtraInfo(cursor.getString(cursor.getColumnIndex("upload_id")))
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
                .setCoordType(cursor.getInt(cursor.getColumnIndex("f_upload"))).build();
        return locationInfo;
    }

    public ArrayList<LocationInfo2> queryTracks(String orderId, int expectedCount) {
        Cursor cursor = null;
        ArrayList<LocationInfo2> tracks = new ArrayList<LocationInfo2>();
        // The query runs before the try, so if it throws there is no cursor to close.
        cursor = context.getContentResolver().query(
                trackUri,
                null,
                "track_id=? AND upload_id=?",
                new String[]{
                        orderId,
                        "-1"
                }, null);
        try {
            if (null != cursor) {
                // The limit counts tracks kept, not rows read, so rows of other drivers do not use
                // it up. When realCount is 0 or less, because no rows match or expectedCount is 0
                // or negative, the break never fires and all matching rows are returned. With 10
                // rows and expectedCount 3, three tracks come back.
                int realCount = Math.min(cursor.getCount(), expectedCount);
                while (cursor.moveToNext()) {
                    LocationInfo2 locationInfo = readTrack(cursor);
                    if (null != locationInfo) {
                        tracks.add(locationInfo);
                    }
                    if (realCount > 0 && tracks.size() >= realCount) {
                        break;
                    }
                }
            }
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return tracks;
    }

    /**
     * Counts matching rows without the driver check that readTrack applies, so the count can
     * exceed what queryTracks returns for the same order.
     */
    public int countTracks(String orderId) {
        Cursor cursor = null;
        cursor = context.getContentResolver().query(
                trackUri,
                null,
                "track_id=? AND upload_id=?",
                new String[]{
                        orderId,
                        "-1"
                }, null);
        try {
            if (null != cursor) {
                return cursor.getCount();
            }
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Deletes every row of the table; failures are printed and swallowed.
     */
    public void clearAll() {
        try {
            context.getContentResolver().delete(trackUri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no empty check, unlike deleteByTrackIdBefore, and removes every row of the order
     * whatever its upload_id.
     */
    public void deleteByTrackId(String oid) {
        try {
            context.getContentResolver().delete(
                    trackUri,
                    "track_id=?",
                    new String[]{oid});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * beforeId is compared with gps_time, not _id. Rows of the order are deleted when gps_time is
     * at or before that value or when upload_id is NULL; an empty oid does nothing.
     */
    public void deleteByTrackIdBefore(String oid, long beforeId) {
        if (TextUtils.isEmpty(oid)) {
            return;
        }
        try {
            context.getContentResolver().delete(
                    trackUri,
                    "track_id=? AND (gps_time<=? OR upload_id IS NULL) ",
                    new String[]{
                            oid,
                            String.valueOf(beforeId)
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes rows with a NULL upload_id across all orders; failures are swallowed without being
     * printed.
     */
    public void deleteUnuploaded() {
        try {
            context.getContentResolver().delete(
                    trackUri,
                    "upload_id IS NULL",
                    null);
        } catch (Exception e) {
        }
    }

}
