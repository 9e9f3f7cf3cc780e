package com.didi.nav.sdk.driver.data;

/**
 * 路线请求的来源。
 */
public enum NavSource {
    NORMAL_NAV(0),
    DRAW(1),
    CAR_POOL_NAV(2);

    private final int value;

    NavSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
