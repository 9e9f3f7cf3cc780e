/*
 * Carries a latitude and longitude, both 0.0 by default, since nothing here sets them.
 */
package com.didi.one.login.param;

import java.io.Serializable;

public class BaseParam implements Serializable {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
