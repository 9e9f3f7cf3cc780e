package com.sdk.poibase;

public class PoiTraceLog {

}
