package com.didi.nav.sdk.driver.psglocation;

public class PassengerLocation {
    public com.didi.map.outer.model.Marker marker;
}
