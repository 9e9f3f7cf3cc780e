/*
 * Contract that LocationManager implements and LocationHelper drives: start and stop updates,
 * change the interval while running, and receive converted fixes through a single LocationCallback
 * that setCallback replaces.
 */
package com.didichuxing.driver.sdk.location;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.LocationListener;
import com.didichuxing.driver.sdk.push.protobuf.CoordinateType;

public interface LocationService {

    void start(DIDILocationUpdateOption.IntervalMode mode);

    void setCallback(LocationCallback callback);

    void clearCallback();

    void stop();

    void updateInterval(DIDILocationUpdateOption.IntervalMode mode);

    LocationInfo2 getLastLocation();

    DIDILocation getRawLocation();

    CoordinateType getCoordinateType();

    @Deprecated
    void setExternalListener(LocationListener locationListener);

    @Deprecated
    void clearExternalListener();

    interface LocationCallback {
        /**
         * LocationManager always passes type 0 and an empty message.
         */
        void onLocation(LocationInfo2 location, int type, String message);

        /**
         * Receives the SDK's status updates, not its location errors.
         */
        void onError(String method, int errNo, String errStr);
    }
}
