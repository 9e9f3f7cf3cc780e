/*
 * Turns location fixes into stored tracks, and stored tracks into protobuf LocationInfo messages,
 * through static methods. recordLocation merges a DIDILocation with the latest SensorTracker
 * readings into a LocationInfo2 and hands it to the NOrderTrackHelper singleton. The query and
 * delete methods forward to that same singleton through the application instance, so callers need
 * no Context.
 */
package com.didichuxing.driver.location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.push.protobuf.LocationInfo;
import com.didichuxing.driver.sdk.push.protobuf.LocationType;
import com.didichuxing.driver.sdk.util.SensorTracker;

import java.util.ArrayList;

public final class TrackLocationHelper {

    private static void persistLocation(DIDILocation location, String provider, int status, int confidence) {
        SensorTracker sensorTracker = SensorTracker.getInstance();
        // Orientation readings go into the gyro fields, with X, Z and Y filling gyroX, gyroZ and
        // gyroY; toLocationInfo later sends these as yaw, roll and pitch.
        LocationInfo2 locationInfo = new LocationInfo2.LocationInfoBuilder()
                .setProvider(provider)
                .setAccuracy(location.getAccuracy())
                .setDirection(location.getDirection())
                .setLatitude(location.getLatitude())
                .setLongitude(location.getLongitude())
                .setSpeed(location.getSpeed())
                .setTime(location.getTime())
                .setLocType(location.getProvider())
                .setAccelX(sensorTracker.getAccelX())
                .setAccelY(sensorTracker.getAccelY())
                .setAccelZ(sensorTracker.getAccelZ())
                .setGyroX(sensorTracker.getOrientX())
                .setGyroZ(sensorTracker.getOrientZ())
                .setGyroY(sensorTracker.getOrientY())
                .setStatus(status)
                .setConfidence(confidence).build();

        NOrderTrackHelper.getInstance(DriverApplication.getInstance()).insertTrack(locationInfo);
    }

    public static LocationInfo toLocationInfo(LocationInfo2 locationInfo) {
        LocationInfo.Builder builder = new LocationInfo.Builder();
        // x carries longitude and y latitude. The coordinate type is read from LocationManager at
        // conversion time rather than stored with the track, and status, confidence and sequence
        // are not copied. The millisecond time is divided by 1000 and cast to int, which
        // truncates, so 1999 ms becomes 1.
        builder.x(locationInfo.longitude)
                .y(locationInfo.latitude)
                .type(LocationManager.getInstance().getCoordinateType())
                .accuracy(locationInfo.accuracy)
                .direction(locationInfo.direction)
                .speed(locationInfo.speed)
                .acceleratedSpeedX(locationInfo.accelX)
                .acceleratedSpeedY(locationInfo.accelY)
                .acceleratedSpeedZ(locationInfo.accelZ)
                .includedAngleYaw(locationInfo.gyroX)
                .includedAngleRoll(locationInfo.gyroZ)
                .includedAnglePitch(locationInfo.gyroY)
                .timestamp((int) (locationInfo.time / 1000))
                .locType(toLocationType(locationInfo.locType));
        return builder.build();
    }

    private static LocationType toLocationType(String locType) {
        // "gps" maps to LOC_GPS and the two network provider names map to LOC_NET. Anything else
        // maps to LOC_OTHER, including null, because equals is called on the literal.
        if ("gps".equals(locType)) {
            return LocationType.LOC_GPS;
        } else {
            if ("tencent_network".equals(locType) || "didi_wifi".equals(locType)) {
                return LocationType.LOC_NET;
            } else {
                return LocationType.LOC_OTHER;
            }
        }
    }

    public static void recordLocation(DIDILocation location, String provider, int status, int confidence) {
        persistLocation(location, provider, status, confidence);
    }

    /**
     * The helper ignores a sequence of Long.MIN_VALUE.
     */
    public static void deleteTracksBefore(long lastTrackSequence) {
        NOrderTrackHelper.getInstance(DriverApplication.getInstance()).deleteTracksBefore(lastTrackSequence);
    }

    public static ArrayList<LocationInfo2> queryTracks(int expectedCount) {
        return NOrderTrackHelper.getInstance(DriverApplication.getInstance()).queryTracks(expectedCount);
    }

    public static void clearTracks() {
        NOrderTrackHelper.getInstance(DriverApplication.getInstance()).clearTracks();
    }


}
