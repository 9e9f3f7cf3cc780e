package com.didi.map.poiconfirm.util;

public class PoiMapHelper {

}
