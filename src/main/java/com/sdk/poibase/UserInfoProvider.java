package com.sdk.poibase;

/**
 * Gives the POI service the signed-in user's identity for its requests.
 */
public interface UserInfoProvider {

    String getPassengerId();

    String getPhoneNumber();

    String getToken();
}
