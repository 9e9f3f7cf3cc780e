package com.sdk.address.address;

public class AddressTrack {

}
