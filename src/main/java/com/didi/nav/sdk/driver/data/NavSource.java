package com.didi.nav.sdk.driver.data;

public class NavSource {
    public static int CAR_POOL_NAV;
    public static int DRAW;
    public static int NORMAL_NAV;
}
