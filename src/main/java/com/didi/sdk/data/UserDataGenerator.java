package com.didi.sdk.data;

/**
 * Supplies the signed-in user's phone and token to the SDKs that need them.
 */
public interface UserDataGenerator {

    String getPhone();

    String getToken();
}
