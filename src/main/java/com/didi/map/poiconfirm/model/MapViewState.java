/*
 * Mutable holder for a location fix: coordinates, altitude, provider, accuracy, timestamp, speed,
 * status and bearing, all public.
 */
package com.didi.map.poiconfirm.model;

public final class MapViewState {
    public double latitude;
    public double longitude;
    public double altitude;
    public String provider;
    public float accuracy;
    public long timestamp;
    public float speed;
    public int status;
    public float bearing;
}
