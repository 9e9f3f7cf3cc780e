package com.didi.nav.sdk.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 路况事件：按订单阶段（等待、接驾、送驾）记下当前路段，路段变化时记一次日志；destroy 后不再接收。
 */
public class TrafficEventManager2 {
    private static final String TAG = "TrafficEventManager2 ";
    private String scene;
    private final List<Long> linkIds = new ArrayList<>();

    public void startForWaiting() {
        scene = "waiting";
    }

    public void startForPickup() {
        scene = "pickup";
    }

    public void startForTrip() {
        scene = "trip";
    }

    public void onSetTrafficEvent(List<Long> currentLinkIds, String orderId) {
        if (scene == null || currentLinkIds == null || currentLinkIds.equals(linkIds)) {
            return;
        }
        linkIds.clear();
        linkIds.addAll(currentLinkIds);
        LogHelper.log(TAG, scene + " order " + orderId + " links " + linkIds);
    }

    public void destroy() {
        scene = null;
        linkIds.clear();
    }
}
