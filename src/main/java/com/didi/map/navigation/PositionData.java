/*
 * Mutable holder for one position sample: a coordinate as LatLng and as GeoPoint, navigation info,
 * address, accuracy, bearing, a source code, optional raw bytes (null by default) and path points.
 */
package com.didi.map.navigation;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavInfo;

import java.util.List;

public class PositionData {
    public LatLng location;
    public GeoPoint geoPoint;
    public NavInfo navInfo;
    public String address;
    public float accuracy;
    public float bearing;
    public int source;
    public byte[] rawData = null;
    public List<LatLng> pathPoints;
}
