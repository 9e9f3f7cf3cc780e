/*
 * Mutable value holder for one location fix, filled by LocationManager.convert and passed to
 * LocationService callbacks. convert sets the numeric fields, provider and rawLocation, and leaves
 * the address text fields at their empty defaults.
 */
package com.didichuxing.driver.sdk.location;

import com.didichuxing.driver.sdk.util.StringUtils;

class LocationInfo2 {

    public String city = "";
    public float direction;
    public String cityCode = "";
    public String provider = "";
    public double latitude = 0;
    public double longitude = 0;
    public float accuracy;
    public long time = 0L;
    public float speed;
    public float bearing;

    public String address = "";
    public String nation = "";
    public String province = "";
    public String district = "";
    public String street = "";
    public String village = "";


    public double getLongitude() {
        return longitude;
    }

    public String getProvider() {
        return provider;
    }

    public double getLatitude() {
        return latitude;
    }

    public long getTime() {
        return time;
    }

    /**
     * Holds the SDK fix this object was converted from.
     */
    public Object rawLocation;
    /**
     * Stays -1.0 until convert copies the SDK altitude.
     */
    public double altitude = -1.0;

    /**
     * Case-insensitive match on "gps"; null or empty gives false.
     */
    public static boolean isGpsProvider(String provider) {
        return StringUtils.isEmpty(provider) ?
                false : "gps".equalsIgnoreCase(provider);
    }

    @Override
    public String toString() {
        // altitude and rawLocation are left out of the text.
        return "DiDiLocation{" +
                "direction=" + direction +
                ", city=" + city +
                ", cityCode=" + cityCode +
                ", provider=" + provider +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", accuracy=" + accuracy +
                ", time=" + time +
                ", speed=" + speed +
                ", bearing=" + bearing +
                ", address=" + address +
                ", nation=" + nation +
                ", province=" + province +
                ", district=" + district +
                ", street=" + street +
                ", village=" + village +
                '}';
    }
}
