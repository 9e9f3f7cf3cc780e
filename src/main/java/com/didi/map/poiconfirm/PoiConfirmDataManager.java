package com.didi.map.poiconfirm;

public class PoiConfirmDataManager {

}
