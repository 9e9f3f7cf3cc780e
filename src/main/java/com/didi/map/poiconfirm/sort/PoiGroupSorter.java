package com.didi.map.poiconfirm.sort;

public class PoiGroupSorter {

}
