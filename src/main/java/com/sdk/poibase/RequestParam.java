package com.sdk.poibase;

public class RequestParam {

}
