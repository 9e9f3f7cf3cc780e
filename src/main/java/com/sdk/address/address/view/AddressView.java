package com.sdk.address.address.view;

public class AddressView {

}
