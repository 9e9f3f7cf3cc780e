/*
 * Chooses the location update interval mode from the same remote config switch that
 * CollectInfoUploadTask reads for its upload limit.
 */
package com.didichuxing.driver.upload;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.driver.sdk.app.LocationManager;

public final class LocationIntervalHelper {

    /**
     * 设置位移上报间隔
     */
    public static void setLocationInterval(DIDILocationUpdateOption.IntervalMode action) {
        // With the switch on, the caller's mode is applied; with the config missing or off, NORMAL
        // is forced whatever mode was requested.
        if (isLocationUploadEnabled()) {
            LocationManager.getInstance().setIntervalMode(action);
        } else {
            LocationManager.getInstance().setIntervalMode(DIDILocationUpdateOption.IntervalMode.NORMAL);
        }
    }

    private static boolean isLocationUploadEnabled() {
        ApolloConfig ac = ApolloClient.getConfig("driver_upload_location_max_number");
        return ac != null && ac.isEnabled();
    }


}
