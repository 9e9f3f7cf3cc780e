// Stand-in for the maker's navigation SDK class NavSpeedInfo (maker SDK, not in the tree): the speed
// the engine shows: GPS speed (km/h) and the kinds of the speed limit and average-speed icons.
package com.didi.navi.core.model;

public class NavSpeedInfo {
    private final int gpsSpeed;
    private final int speedIconKind;
    private final int averSpeedIconKind;

    public NavSpeedInfo(int gpsSpeed, int speedIconKind, int averSpeedIconKind) {
        this.gpsSpeed = gpsSpeed;
        this.speedIconKind = speedIconKind;
        this.averSpeedIconKind = averSpeedIconKind;
    }

    public int getGpsSpeed() { return gpsSpeed; }

    public int getSpeedIconKind() { return speedIconKind; }

    public int getAverSpeedIconKind() { return averSpeedIconKind; }
}
