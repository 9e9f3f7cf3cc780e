package com.sdk.poibase;

public class PoiData {

}
