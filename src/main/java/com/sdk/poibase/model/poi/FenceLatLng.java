package com.sdk.poibase.model.poi;

public class FenceLatLng {
    public double lat;
    public double lng;
}
