package com.sdk.address.city.data;

public class AddressTypeHolder {

}
