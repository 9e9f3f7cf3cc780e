/*
 * Carries out recognized voice commands against the current serving order and the map: calling the
 * passenger, and starting or stopping navigation. Each action returns a HandleResult with handled
 * true on success, or false plus the voice_other_handle message, and tracks the outcome with a 1
 * or 0 flag. Events outside the three commands get a fresh result with handled false and no
 * message.
 */
package com.garvidor.didi.center.voice;

import android.app.Activity;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.center.DCommonEvent;
import com.garvidor.didi.center.HandleResult;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.common.component.map.presenter.MapCallbackHolder;
import com.garvidor.didi.gsui.orderflow.common.util.NumProtectUtil;
import com.garvidor.didi.util.OmegaEventTracker;

public class VoiceServiceUtil {

    public static HandleResult handleEvent(Activity activity, DCommonEvent event) {
        HandleResult result;
        switch (event) {
            case call:
                result = callPassenger(activity);
                break;
            case route_start:
                result = startNavigation();
                break;
            case route_stop:
                result = stopNavigation();
                break;
            default:
                result = new HandleResult();
                break;
        }
        return result;
    }

    private static HandleResult callPassenger(Activity activity) {
        HandleResult result = new HandleResult();
        NOrderInfo currentOrder;
        try {
            currentOrder = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null rather than a result when the order lookup throws; VoiceServiceManager
            // treats null like success and hides the popup.
            return null;
        }
        // Calls only when an order is present, mIsCarPool is not 2 and the display status is below
        // 4; the phone choice gets parameters from NumProtectUtil.buildNumProtectParams.
        if (currentOrder != null && currentOrder.mIsCarPool != 2 && currentOrder.getDisplayStatus() < 4) {
            Logger.getInstance().error("VoiceServiceUtil tel call:  " + currentOrder.mOrderId + "  ; " + currentOrder.mDrvBindData);
            NumProtectUtil.getInstance().dispatchPhoneChoose(activity, NumProtectUtil.buildNumProtectParams(currentOrder));
            result.handled = true;
            OmegaEventTracker.trackSoundControlCall(1, currentOrder == null ? "" : currentOrder.mOrderId, currentOrder.mSid + "");
        } else {
            markUnhandled(result);
            OmegaEventTracker.trackSoundControlCall(0, currentOrder == null ? "" : currentOrder.mOrderId,
                    currentOrder == null ? "" : currentOrder.mSid + "");
        }
        return result;
    }

    private static HandleResult startNavigation() {
        NOrderInfo currentOrder = null;
        try {
            currentOrder = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        HandleResult result = new HandleResult();
        // Starts only when the map is ready and not already navigating, so a repeated command
        // comes back unhandled.
        if (MapCallbackHolder.isReady() && !MapCallbackHolder.isRunning()) {
            MapCallbackHolder.startNavi();
            result.handled = true;
            OmegaEventTracker.trackSoundControlNavi(1, currentOrder == null ? "" : currentOrder.mOrderId,
                    currentOrder == null ? "" : currentOrder.mSid + "");
        } else {
            markUnhandled(result);
            OmegaEventTracker.trackSoundControlNavi(0, currentOrder == null ? "" : currentOrder.mOrderId,
                    currentOrder == null ? "" : currentOrder.mSid + "");
        }
        return result;
    }

    private static HandleResult stopNavigation() {
        HandleResult result = new HandleResult();
        // Stopping needs a running navigation; no order is looked up, so tracking carries only the
        // flag.
        if (MapCallbackHolder.isRunning()) {
            result.handled = true;
            MapCallbackHolder.stopNavi();
            OmegaEventTracker.trackSoundControlOffNavi(1);
        } else {
            markUnhandled(result);
            OmegaEventTracker.trackSoundControlOffNavi(0);
        }
        return result;
    }

    private static void markUnhandled(HandleResult result) {
        // Sets message so that VoiceServiceManager.dispatch shows and speaks it through the popup.
        result.handled = false;
        result.message = StringUtils.getString(DriverApplication.getInstance(),
                R.string.voice_other_handle);
    }

}
