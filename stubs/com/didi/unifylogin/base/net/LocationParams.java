// Stand-in for the unify-login SDK's host location data (com.didi.unifylogin.base.net.LocationParams).
package com.didi.unifylogin.base.net;

public class LocationParams {

    private double lat;
    private double lng;
    private int cityId;
    private int appId = -1;
    private String country;

    public LocationParams(double lat, double lng, int cityId, int appId, String country) {
        this.lat = lat;
        this.lng = lng;
        this.cityId = cityId;
        this.appId = appId;
        this.country = country;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getCityId() {
        return cityId;
    }

    public int getAppId() {
        return appId;
    }

    public String getCountry() {
        return country;
    }
}
