package com.didi.nav.sdk.common;

public class UserInfo {
    public int getBizType() { return 0; }
    public Object getDidiVersion() { return null; }
    public String getDriverId() { return null; }
    public static com.didi.nav.sdk.common.UserInfo getInstance() { return null; }
    public Object getPhone() { return null; }
    public CharSequence getToken() { return null; }
    public Object getTravelId() { return null; }
}
