package com.didi.nav.sdk.common.widget.skin;

public class NightSkin {
    public static Object getInstance() { return null; }
}
