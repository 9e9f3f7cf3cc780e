package com.sdk.address.util;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

/**
 * The last location the address screens received (fed by LocationProvider).
 */
public class LocationUtil {
    private static volatile DIDILocation lastLocation;

    public static void setLastLocation(DIDILocation location) {
        if (location != null) {
            lastLocation = location;
        }
    }

    /** Heading of the last location in degrees, 0 (north) when none is known. */
    public static float getBearing() {
        DIDILocation l = lastLocation;
        return l == null ? 0f : l.getBearing();
    }
}
