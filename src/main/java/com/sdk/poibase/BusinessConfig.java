package com.sdk.poibase;

public class BusinessConfig {

}
