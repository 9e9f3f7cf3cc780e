/*
 * Decides whether a newer-driver guide web page should be opened and makes sure it opens at most
 * once per driver. shouldShowGuide must run first, because it stores the driver id in a static
 * field that showGuideIfNeeded reads. The handled mark lives per driver in ImConfig. suppressGuide
 * blocks opening until the next positive shouldShowGuide.
 */
package com.garvidor.didi.util;

import android.app.Activity;

import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.nmodel.NNewerGuideInfo;

public class NewerGuideHelper {

    /**
     * Written only by shouldShowGuide; stays null until that runs, which makes showGuideIfNeeded
     * return early.
     */
    private static String driverId;
    private static boolean guideDismissed;

    public static boolean shouldShowGuide() {
        driverId = SessionInfoFacade.getInstance().getDriverIdString();
        if (StringUtils.isEmpty(driverId)) {
            return false;
        }
        if (ImConfig.getInstance().isDealNewerGuide(driverId)) {
            return false;
        }
        // A positive check clears any earlier suppressGuide call.
        guideDismissed = false;
        return true;
    }

    public static void showGuideIfNeeded(NNewerGuideInfo newerGuideInfo, Activity activity) {
        if (StringUtils.isEmpty(driverId) || ImConfig.getInstance().isDealNewerGuide(driverId)
                || newerGuideInfo == null) {
            return;
        }
        if (newerGuideInfo.data == null) {
            return;
        }
        if (StringUtils.isEmpty(newerGuideInfo.data.mGuideFlag)) {
            return;
        }
        // For flag "1" the driver is marked handled just before the page opens. If the URL,
        // activity, suppression or network check fails, nothing is marked, so a later call can
        // still open it.
        if (newerGuideInfo.data.mGuideFlag.equals("1")) {
            if (!StringUtils.isEmpty(newerGuideInfo.data.mGuideUrl) && activity != null && !activity.isFinishing()
                    && !guideDismissed && AppUtils.isNetworkAvailable(activity)) {
                ImConfig.getInstance().setDealNewerGuide(driverId, true);
                WebUtils.openWebView(activity, "", newerGuideInfo.data.mGuideUrl, null, null,
                        null, false, true, null, false, false);
            }
        } else {
            // Any other non-empty flag marks the driver handled without showing anything.
            ImConfig.getInstance().setDealNewerGuide(driverId, true);
        }
    }

    public static void suppressGuide() {
        guideDismissed = true;
    }
}
