package com.didi.nav.sdk.common.widget.skin;

public class DaySkin {
    public static Object getInstance() { return null; }
}
