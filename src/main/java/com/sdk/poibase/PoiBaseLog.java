package com.sdk.poibase;

public class PoiBaseLog {

}
