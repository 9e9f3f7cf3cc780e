/*
 * Checks that a latitude/longitude pair lies within ±90/±180 degrees, rejecting the exact origin
 * (0, 0).
 */
package com.didichuxing.driver.sdk.util;

public final class GeoUtil {

    public static boolean isValidCoordinate(double latitude, double longitude) {
        if (longitude == 0 && latitude == 0) {
            return false;
        }

        return !(longitude > 180 || latitude > 90 || longitude < -180 || latitude < -90);
    }


}
