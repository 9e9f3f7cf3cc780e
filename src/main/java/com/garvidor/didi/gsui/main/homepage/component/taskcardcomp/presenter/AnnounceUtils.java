/*
 * Decides whether a pushed announcement is suppressed, using flags in its JSON extend value, and
 * reports that decision back. processExtendFlag parses the extend value once. It combines the
 * offline rule from needsInterrupt with the in-service rule from isListenEnabled, then hands both
 * results to reportAnnounce so the reply can say which rule applied. isListenRideStart parses the
 * same string separately, into another model, to look for a ride-start flag.
 */
package com.garvidor.didi.gsui.main.homepage.component.taskcardcomp.presenter;

import com.didichuxing.driver.broadorder.BroadOrderFilter;
import com.didichuxing.driver.homepage.listen.DispatchReplySender;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.google.gson.Gson;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.BaseAnnounceExtendValue;
import com.garvidor.didi.model.BookHomeExtendValue;

public final class AnnounceUtils {

    /**
     * 解析扩展字段
     */
    public static BaseAnnounceExtendValue parseExtendValue(String extendValue) {
        // Any exception from Gson is swallowed, so unparseable input returns null. Gson also
        // returns null for null or empty input. The rule checks below treat a null value as having
        // no flags set.
        BaseAnnounceExtendValue value = null;
        try {
            Gson gson = new Gson();
            value = gson.fromJson(extendValue, BaseAnnounceExtendValue.class);
        } catch (Exception ignored) {
        }
        return value;
    }

    /**
     * 是否拦截推送消息
     */
    public static boolean processExtendFlag(BaseAnnounce baseAnnounce) {
        boolean isForbiden = false;
        int portalType = baseAnnounce.getPortalType();
        // Only portal type 17 is examined. Announcements of every other type are never blocked,
        // and no reply is sent for them.
        if (portalType == 17) {
            BaseAnnounceExtendValue value = parseExtendValue(baseAnnounce.getExtendValue());
            boolean needsInterrupt = needsInterrupt(value);
            boolean isListenEnabled = isListenEnabled(value);
            isForbiden = needsInterrupt || isListenEnabled;
            reportAnnounce(baseAnnounce, isForbiden, value, needsInterrupt, isListenEnabled);
        }
        return isForbiden;
    }

    /**
     * 上报拦截结果
     */
    public static void reportAnnounce(BaseAnnounce baseAnnounce,
                                      boolean intercepted,
                                      BaseAnnounceExtendValue value,
                                      boolean needsInterrupt,
                                      boolean isListenEnabled) {
        // A reply is sent only when the extend value asks for one with isResp set to 1. An extend
        // value that failed to parse is therefore never reported.
        if (baseAnnounce == null || value == null || value.getIsResp() != 1) {
            return;
        }
        // The stop type records the reason: 0 when not intercepted, 1 for the offline rule, 2 when
        // only the in-service rule matched. When both rules match, the offline rule wins. For
        // example, stopOffline=1 and stopInServ=1, while offline and blocked, gives 1.
        int stopType = 0;
        if (intercepted) {
            if (needsInterrupt) {
                stopType = 1;
            } else if (isListenEnabled) {
                stopType = 2;
            }
        }
        DispatchReplySender.sendDispatchReply(baseAnnounce.getMsgId(),
                value.getDispatchId(),
                intercepted,
                stopType);
    }

    /**
     * 是否需要拦截消息
     */
    public static boolean needsInterrupt(BaseAnnounceExtendValue value) {
        // True only while listen mode is not online and the extend value sets stopOffline to 1.
        return value != null
                && !ListenModeManager.getInstance().isOnline()
                && value.getStopOffline() == 1;
    }

    /**
     * 是否启动拦截功能
     */
    public static boolean isListenEnabled(BaseAnnounceExtendValue value) {
        // True only when the order filter reports orders blocked for the current top activity and
        // the extend value sets stopInServ to 1.
        return value != null
                && BroadOrderFilter.getInstance().isOrderBlocked(BaseRawActivity.getTopActivity())
                && value.getStopInServ() == 1;
    }

    public static boolean isListenRideStart(BaseAnnounce announce) {
        if (announce != null) {
            if (StringUtils.isEmpty(announce.getExtendValue())) {
                return false;
            }
            // The substring check skips a full parse for strings that cannot carry the flag. A
            // parse failure is logged and treated as false, as is any flag value other than 1.
            if (announce.getExtendValue().contains("listen_ride_start_flag")) {
                Logger.getInstance().e("bookhome-bookhome:contain");
                BookHomeExtendValue extendValue;
                try {
                    Gson gson = new Gson();
                    extendValue = gson.fromJson(announce.getExtendValue(),
                            BookHomeExtendValue.class);
                } catch (Exception e) {
                    Logger.getInstance().e("bookhome-bookhome:e:" + e.getMessage());
                    extendValue = null;
                }
                if (extendValue != null) {
                    if (extendValue.listen_ride_start_flag == 1) {
                        Logger.getInstance().e("bookhome-bookhome:1");
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
