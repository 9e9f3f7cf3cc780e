package com.didi.map.poiconfirm.model;

public class PoiState {

}
