/*
 * Keeps one process-wide MapRouterContract.MapCallback in a static field and forwards navigation
 * queries and commands to it. With no callback set, isReady and isRunning return false and
 * startNavi and stopNavi do nothing. setListener replaces the callback and clearListener drops it.
 */
package com.garvidor.didi.gsui.orderflow.common.component.map.presenter;

import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;

public class MapCallbackHolder {

    private static MapRouterContract.MapCallback listener;

    public static boolean isReady() {
        if (listener != null && listener.isReady()) {
            return true;
        } else {
            return false;
        }
    }

    public static void stopNavi() {
        if (listener != null) {
            listener.stopNavi();
        }
    }

    public static void startNavi() {
        if (listener != null) {
            listener.startNavi();
        }
    }

    public static boolean isRunning() {
        if (listener != null && listener.isRunning()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A later call replaces any earlier callback; only one is held at a time.
     */
    public synchronized static void setListener(MapRouterContract.MapCallback callback) {
        listener = callback;
    }

    public synchronized static void clearListener() {
        listener = null;
    }

}
