/*
 * Writes location fixes to the local track store through TrackDao and deletes them again.
 * savePoint checks the coordinates with GeoUtil. insertPoint then tags the fix with the given ID
 * as provider, adds the current accelerometer and orientation readings from SensorTracker, and
 * inserts it. lastSaveTime, read by ChargeImpl for throttling, advances only when a row is
 * actually built.
 */
package com.didichuxing.driver.charge;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.driver.location.LocationInfo2;
import com.didichuxing.driver.location.TrackDao;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.util.GeoUtil;
import com.didichuxing.driver.sdk.util.SensorTracker;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;

class LocationSaver {
    private long lastSaveTime = 0;

    public long getLastSaveTime() {
        return lastSaveTime;
    }

    private void insertPoint(DIDILocation point, String merchantId) {
        // An empty ID returns before lastSaveTime changes, so ChargeImpl's throttle lets every
        // later fix try again.
        if (StringUtils.isEmpty(merchantId) || point == null) {
            return;
        }
        lastSaveTime = TimeUtil.now();
        SensorTracker tracker = SensorTracker.getInstance();
        LocationInfo2 info = new LocationInfo2.LocationInfoBuilder().setProvider(merchantId)
                .setAccuracy(point.getAccuracy()).setDirection(point.getDirection())
                .setLatitude(point.getLatitude()).setLongitude(point.getLongitude()).setSpeed(point.getSpeed())
                .setTime(point.getTime()).setStatus(point.getStatus())
                .setAccelX(tracker.getAccelX())
                .setAccelY(tracker.getAccelY())
                .setAccelZ(tracker.getAccelZ())
                .setGyroX(tracker.getOrientX())
                .setGyroZ(tracker.getOrientZ())
                .setGyroY(tracker.getOrientY())
                .build();
        TrackDao dao = TrackDao.getInstance(DriverApplication.getInstance());
        dao.insertTrack(info);
    }

    /**
     * Returns 1 for a fix whose coordinates GeoUtil accepts, and 0 for null or rejected ones.
     */
    private int isValidLocation(DIDILocation point) {
        if (point == null) {
            return 0;
        }
        if (!GeoUtil.isValidCoordinate(point.getLatitude(), point.getLongitude())) {
            return 0;
        }
        return 1;
    }

    public void savePoint(DIDILocation point, String merchantId) {
        if (isValidLocation(point) == 0) {
            return;
        }

        insertPoint(point, merchantId);
    }

    public void flushPoints() {
        TrackDao.getInstance(DriverApplication.getInstance()).deleteUnuploaded();
    }

    public void removePoints(String id) {
        TrackDao.getInstance(DriverApplication.getInstance()).deleteByTrackId(id);
    }
}
