package com.sdk.poibase;

public class AddressServiceFactory {

}
