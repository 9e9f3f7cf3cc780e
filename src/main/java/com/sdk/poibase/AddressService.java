package com.sdk.poibase;

public interface AddressService {

}
