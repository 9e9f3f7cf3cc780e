/*
 * Reports an analytics event. It builds a parameter map of driver phone, a fixed system type "1",
 * app version and the event id, adds page and button ids only when they are non-empty, and uploads
 * the map through CollectRequestSender.
 */
package com.didichuxing.driver.homepage.listen;

import android.text.TextUtils;

import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.upload.CollectRequestSender;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件埋点
 *
 */

final class EventTracker {

    public static void trackEvent(String eventId) {
        // Passing null for both ids leaves page_id and btn_id out of the map entirely.
        trackEvent(eventId, null, null);
    }

    public static void trackEvent(String eventId, String pageId, String btnId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("driver_phone", SessionInfoFacade.getInstance().getDriverPhone());
        params.put("system_type", "1");
        params.put("app_version", DriverApplication.getInstance().getVersionName());

        params.put("event_id", eventId);
        if (!TextUtils.isEmpty(pageId)) {
            params.put("page_id", pageId);
        }
        if (!TextUtils.isEmpty(btnId)) {
            params.put("btn_id",btnId);
        }
        new CollectRequestSender().uploadLog(params, null);
    }
}
