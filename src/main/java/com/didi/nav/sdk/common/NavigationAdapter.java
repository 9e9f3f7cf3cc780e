package com.didi.nav.sdk.common;

public class NavigationAdapter {
    public static Object SearchNavigationRouteScene;
    public static Object ViewMode;
    public Object destroy() { return null; }
    public static class ViewMode {

    }
}
