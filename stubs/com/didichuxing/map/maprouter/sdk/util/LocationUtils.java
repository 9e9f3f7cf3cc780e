// Stand-in for the maker's map router SDK's LocationUtils (maker SDK, not in the tree).
package com.didichuxing.map.maprouter.sdk.util;

public class LocationUtils {
    /** A real position: finite, within range and not the (0, 0) of a missing fix. */
    public static boolean isValid(double longitude, double latitude) {
        if (Double.isNaN(longitude) || Double.isNaN(latitude)) {
            return false;
        }
        if (longitude == 0 && latitude == 0) {
            return false;
        }
        return longitude >= -180 && longitude <= 180 && latitude >= -90 && latitude <= 90;
    }
}
