package com.didi.nav.sdk.driver.data.model;

/**
 * 导航模式切换：true 为全程导航，false 为轻导航
 */
public class NavModeEvent {
    private final boolean fullNav;

    public NavModeEvent(boolean fullNav) {
        this.fullNav = fullNav;
    }

    public boolean isFullNav() {
        return fullNav;
    }
}
