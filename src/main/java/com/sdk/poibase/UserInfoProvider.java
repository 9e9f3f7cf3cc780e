package com.sdk.poibase;

public class UserInfoProvider {

}
