package com.didi.map.poiconfirm.model;

public class PoiState {
    public int getCityId() { return 0; }
    public String getCityName() { return null; }
}
