package com.didi.map.poiconfirm.model;

/**
 * The city the confirmed point lies in, kept to tell when the pin moves into another city.
 */
public class PoiState {
    private final String cityName;
    private final int cityId;

    public PoiState(String cityName, int cityId) {
        this.cityName = cityName;
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCityId() {
        return cityId;
    }
}
