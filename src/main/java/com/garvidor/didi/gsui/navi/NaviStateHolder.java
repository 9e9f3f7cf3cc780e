package com.garvidor.didi.gsui.navi;

import java.util.HashMap;
import java.util.Map;

/**
 * 全程导航期间的状态, 导航销毁时清空
 */
public class NaviStateHolder {

    private static final NaviStateHolder instance = new NaviStateHolder();

    private final Map<String, Object> states = new HashMap<>();

    private NaviStateHolder() {
    }

    public static NaviStateHolder getInstance() {
        return instance;
    }

    public synchronized void clear() {
        states.clear();
    }
}
