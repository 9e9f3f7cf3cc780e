package com.sdk.address.util;

public class SdkInitializer {

}
