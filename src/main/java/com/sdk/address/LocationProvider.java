package com.sdk.address;

public class LocationProvider {

}
