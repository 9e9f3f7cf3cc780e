/*
 * Holder of a latitude, longitude, accuracy and address, all public and unchecked.
 */
package com.didi.map.destinationselector.event;

public final class LocationInfo2 {

    public double latitude;
    public double longitude;
    public float accuracy;
    public String address;

}
