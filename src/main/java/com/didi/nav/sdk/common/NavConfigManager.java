package com.didi.nav.sdk.common;

/**
 * 导航配置：路线请求的配置项。
 */
public class NavConfigManager {
    private static final NavConfigManager INSTANCE = new NavConfigManager();

    /** How many routes a search asks for; one unless the host sets more. */
    private int routeConfig = 1;

    public static NavConfigManager getInstance() {
        return INSTANCE;
    }

    public int getRouteConfig() {
        return routeConfig;
    }

    public void setRouteConfig(int routeConfig) {
        this.routeConfig = routeConfig;
    }
}
