package com.sdk.address.util;

public class CommonAddressUtil {

}
