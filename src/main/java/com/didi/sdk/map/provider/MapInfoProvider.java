/*
 * A singleton that answers getMapKey through its delegate and returns an empty string when no
 * delegate is held.
 */
package com.didi.sdk.map.provider;

public class MapInfoProvider {

    private MapInfoDelegate provider;

    public static MapInfoProvider getInstance() {
        return InstanceHolder.instance;
    }

    public String getMapKey() {
        // Reads the field once into a local so the null check and the call use the same reference.
        MapInfoDelegate mapInfoProvider = provider;
        if (mapInfoProvider != null) {
            return mapInfoProvider.getMapKey();
        }
        return "";
    }

    private static final class InstanceHolder {
        private static final MapInfoProvider instance = new MapInfoProvider();
    }

}
