package com.didichuxing.driver.sdk.util;

import android.text.TextUtils;

/**
 * The city the driver is in, as the id the servers use; refreshed on the first location fix.
 * This build has no service that maps a position to a city, so the id stays "-1" (unknown).
 */
public final class CityIdUtil {

    /** The id of an unknown city. */
    private static final String UNKNOWN = "-1";

    private static final CityIdUtil INSTANCE = new CityIdUtil();

    private volatile String cityId = UNKNOWN;

    private CityIdUtil() {
    }

    public static CityIdUtil getInstance() {
        return INSTANCE;
    }

    public String getCityId() {
        return TextUtils.isEmpty(cityId) ? UNKNOWN : cityId;
    }

    /** Looks the city up again; without a lookup service the known id is kept. */
    public void refresh() {
    }
}
