package com.sdk.poibase;

public class AddressServiceFactory {
    public static Object getAddressService(android.content.Context p0, boolean p1) { return null; }
    public static Object getService(android.content.Context p0, boolean p1) { return null; }
}
