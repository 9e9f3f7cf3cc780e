package com.sdk.poibase;

public class UserInfoProvider {
    public String getPassengerId() { return null; }
    public String getPhoneNumber() { return null; }
    public CharSequence getToken() { return null; }
}
