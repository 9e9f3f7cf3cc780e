/*
 * Plain holder for one position: latitude, longitude and a timestamp.
 */
package com.garvidor.didi.model;

public class LocationFix {
    public double latitude;
    public double longitude;
    public long timestamp;
}
