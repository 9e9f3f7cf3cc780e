package com.sdk.poibase.model;

public class HttpResultBase {

}
