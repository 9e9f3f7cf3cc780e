package com.didi.sdk.onealarm;

/**
 * Where the user is when the alarm is sent; the host fills it through AlarmContext.getLocation().
 */
public class LocationInfo2 {
    private double latitude;
    private double longitude;

    public LocationInfo2() {
    }

    public LocationInfo2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
