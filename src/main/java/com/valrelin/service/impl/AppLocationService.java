package com.valrelin.service.impl;

import com.didichuxing.driver.sdk.location.LocationHelper;
import com.valrelin.service.LocationService;

import java.util.HashMap;
import java.util.Map;

/**
 * LocationService of the MFE pages over the app's location helper (last fix, else the cached one).
 */
public class AppLocationService implements LocationService {

    @Override
    public Map<String, Object> getLocation() {
        LocationHelper helper = LocationHelper.getInstance();
        Map<String, Object> location = new HashMap<>();
        location.put("lat", helper.getLatitude());
        location.put("lng", helper.getLongitude());
        return location;
    }
}
