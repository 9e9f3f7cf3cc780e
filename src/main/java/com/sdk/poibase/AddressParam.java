package com.sdk.poibase;

public class AddressParam {

}
