package com.sdk.poibase;

public class PoiTraceLog {
    public static Object log(String p0, String p1) { return null; }
}
