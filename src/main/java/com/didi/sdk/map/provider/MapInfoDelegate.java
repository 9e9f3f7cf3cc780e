package com.didi.sdk.map.provider;

/**
 * Supplies the map key to MapInfoProvider.
 */
public interface MapInfoDelegate {
    String getMapKey();
}
