// Stand-in for the maker's location SDK (com.didichuxing.bigdata.dp.locsdk): one location fix.
package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

public class DIDILocation {

    public static final int STATUS_CELL_AVAILABLE = 0;

    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float accuracy;
    private final float bearing;
    private final float speed;
    private final long time;
    private final long localTime;
    private final String provider;
    private final int coordinateType;
    private int status;

    public DIDILocation(double latitude, double longitude, double altitude, float accuracy,
                        float bearing, float speed, long time, String provider, int coordinateType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.bearing = bearing;
        this.speed = speed;
        this.time = time;
        this.localTime = System.currentTimeMillis();
        this.provider = provider;
        this.coordinateType = coordinateType;
    }

    public static DIDILocation fromLocation(Location l, int coordinateType) {
        return new DIDILocation(l.getLatitude(), l.getLongitude(), l.getAltitude(), l.getAccuracy(),
                l.getBearing(), l.getSpeed(), l.getTime(), l.getProvider(), coordinateType);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getDirection() {
        return bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public long getTime() {
        return time;
    }

    public long getLocalTime() {
        return localTime;
    }

    public String getProvider() {
        return provider;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A fix is valid when its coordinates are in range and not the 0,0 placeholder.
     */
    public boolean isValid() {
        return !(latitude == 0 && longitude == 0)
                && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    public boolean isEffective() {
        return isValid();
    }

    /**
     * VDR (dead-reckoning) location; the stand-in has none.
     */
    public String getVdrLocation() {
        return null;
    }

    /**
     * Great-circle distance in metres between two points given as longitude, latitude.
     */
    public static double distanceBetween(double lng1, double lat1, double lng2, double lat2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }

    /**
     * Distance in metres between two fixes; with either missing there is nothing to measure from,
     * so the answer is as far as can be (a first fix counts as a move).
     */
    public static double distanceBetween(DIDILocation from, DIDILocation to) {
        if (from == null || to == null) {
            return Double.MAX_VALUE;
        }
        return distanceBetween(from.longitude, from.latitude, to.longitude, to.latitude);
    }

    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        return distanceBetween(lng1, lat1, lng2, lat2);
    }

    @Override
    public String toString() {
        return "DIDILocation{" + latitude + "," + longitude + ", acc=" + accuracy + ", provider=" + provider
                + ", time=" + time + '}';
    }
}
