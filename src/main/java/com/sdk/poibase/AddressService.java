package com.sdk.poibase;

public class AddressService {

}
