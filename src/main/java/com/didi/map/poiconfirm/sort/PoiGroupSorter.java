package com.didi.map.poiconfirm.sort;

public class PoiGroupSorter {
    public static Object arrangePois(java.util.List p0, int p1, int p2) { return null; }
}
