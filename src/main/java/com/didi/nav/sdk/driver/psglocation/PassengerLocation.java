package com.didi.nav.sdk.driver.psglocation;

import com.didi.map.outer.model.MapMarker;

/**
 * 地图上的一位乘客：乘客 id 和他的标记。
 */
public class PassengerLocation {
    public final String passengerId;
    public MapMarker marker;

    public PassengerLocation(String passengerId, MapMarker marker) {
        this.passengerId = passengerId;
        this.marker = marker;
    }
}
