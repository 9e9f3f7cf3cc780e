// Stand-in for the DiDi navigation SDK class a_2 (maker SDK, not in the tree): where the engine
// matched the driver onto the route (link, index, distance, position, heading, accuracy, speed,
// time, route).
package com.didi.navi.core.model;

import com.didi.map.outer.model.LatLng;

public class a_2 {
    private final long linkId;
    private final int geoIndex;
    private final double geoDistance;
    private final LatLng position;
    private final float direction;
    private final float accuracy;
    private final float speed;
    private final long timestamp;
    private final long routeId;

    public a_2(long linkId, int geoIndex, double geoDistance, LatLng position, float direction, float accuracy,
               float speed, long timestamp, long routeId) {
        this.linkId = linkId;
        this.geoIndex = geoIndex;
        this.geoDistance = geoDistance;
        this.position = position;
        this.direction = direction;
        this.accuracy = accuracy;
        this.speed = speed;
        this.timestamp = timestamp;
        this.routeId = routeId;
    }

    /** Link id. */
    public long b() { return linkId; }
    /** Index of the route point the driver is at; -1 when off the route. */
    public int c() { return geoIndex; }
    /** Distance along the route, metres. */
    public double d() { return geoDistance; }
    /** Matched position. */
    public LatLng e() { return position; }
    /** Heading, degrees. */
    public float f() { return direction; }
    /** Accuracy, metres. */
    public float g() { return accuracy; }
    /** Speed, m/s. */
    public float h() { return speed; }
    /** Time of the fix, ms. */
    public long i() { return timestamp; }
    /** Route id. */
    public long j() { return routeId; }
}
