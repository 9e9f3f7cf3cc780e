/*
 * Connects the current activity to a one-key reporting helper and turns report-history lookups
 * into in-app announcements. register hands the helper a listener whose callbacks read session
 * data and the order being served at the moment each one is called. unregister removes that
 * listener only when given the same activity that registered it. openReportHistory collects the
 * same kind of session and order data and fetches order info. On success it builds a TextAnnounce
 * with portal type 1001 and sends it as a local broadcast. BaseAnnounce.openTarget routes that
 * portal type back to showReportHistory with the announcement's URL.
 */
package com.garvidor.didi.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.keyreport.history.OrderInfoCallback;
import com.didi.sdk.keyreport.history.ReportHistoryEntry;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.sdk.keyreport.history.SimpleOrderInfo;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.DeviceUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.didichuxing.map.maprouter.sdk.report.onekey.OnOnekeyReportListener;
import com.didichuxing.map.maprouter.sdk.report.onekey.OnekeyReportHelper;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.util.AppUtils;

/**
 * 司机端对接一键上报SDK
 */
public class OnekeyReportManager {

    /**
     * Activity most recently passed to register, held statically; unregister compares against it
     * by reference.
     */
    static Activity currentActivity;

    /**
     * Each call builds a new listener and passes it to the helper's setter. The application
     * context is captured for the version and device id lookups, while getActivity returns the
     * activity itself.
     */
    public static void register(final Activity activity){
        currentActivity = activity;
        final Context context = activity.getApplicationContext();
        // None of the callbacks cache anything: each asks getCurrentOrder again. When no order is
        // served, they substitute an empty string, order type 0 or sid 260.
        OnOnekeyReportListener listener = new OnOnekeyReportListener() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public FixInfo getFixInfo() {
                // Builds the fixed parameters afresh on each call. The driver phone goes into
                // userId and the driver id string into nickName, while city id is always "-1" and
                // role always "1".
                Logger.getInstance().log("OnekeyReportManager", "OnekeyReportManager OnOnekeyReportListener----->getFixInfo() :" );
                Logger.getInstance().debug("OnekeyReportManager OnOnekeyReportListener----->getFixInfo() :" );
                String passengerId = SessionInfoFacade.getInstance().getDriverPhone();
                String pushEvent = SessionInfoFacade.getInstance().getTrackingSnapshot().pushEvent;
                String appVer = AppUtil.getVersionName(context);
                String nickname = SessionInfoFacade.getInstance().getDriverIdString();
                String deviceId =  DeviceUtil.getDeviceId(context);
                String token = SessionInfoFacade.getInstance().getDriverTicket();
                NOrderInfo orderInfo = getCurrentOrder();
                // With no order being served the sid falls back to 260; otherwise the order's own
                // sid is turned into a string.
                String sid = String.valueOf(orderInfo == null ? 260 : orderInfo.mSid);
                FixInfo fixInfo = new FixInfo.Builder()
                                            .appVersion(appVer)
                                            .cityId("-1")
                                            .deviceId(deviceId)
                                            .pushEvent(pushEvent)
                                            .userId(passengerId)
                                            .nickName(nickname)
                                            .role("1")
                                            .sid(sid)
                                            .token(token)
                                            .build();
                return fixInfo;
            }

            @Override
            public String getToken() {
                return SessionInfoFacade.getInstance().getDriverTicket();
            }

            @Override
            public String getOrderId() {
                NOrderInfo orderInfo = getCurrentOrder();
                // Gives an empty string rather than null when there is no current order.
                return getCurrentOrder() == null? "" : orderInfo.mOrderId;
            }

            @Override
            public int getOrderType() {
                NOrderInfo orderInfo = getCurrentOrder();
                return orderInfo != null ? orderInfo.mOrderType : 0;
            }

            @Override
            public String getTravelId() {
                NOrderInfo orderInfo = getCurrentOrder();
                return orderInfo == null ? "" : orderInfo.mTravelId;
            }

            @Override
            public String getFromName() {
                NOrderInfo orderInfo = getCurrentOrder();
                return orderInfo == null ? "" : orderInfo.mFromName;
            }

            @Override
            public String getToName() {
                NOrderInfo orderInfo = getCurrentOrder();
                return orderInfo == null ? "" : orderInfo.mToName;
            }
        };
        Logger.getInstance().log( "OnekeyReportManager", " OnekeyReportManager----->setOnOnekeyReportListener :" + listener );
        Logger.getInstance().info(" OnekeyReportManager----->setOnOnekeyReportListener :" + listener );
        // Callbacks run later against whatever order is current when the helper asks, not the
        // order at registration time.
        OnekeyReportHelper.getInstance().setOnOnekeyReportListener(listener);
    }

    public static void unregister(Activity activity){
        // Reference comparison means that if a newer activity has since registered, tearing down
        // an older one leaves the newer listener in place.
        if(currentActivity == activity) {
            Log.d("OnekeyReportManager", "removeOnOnekeyReportListener");
            OnekeyReportHelper.getInstance().removeOnOnekeyReportListener();
            currentActivity = null;
        }
    }

    /**
     * 一键上报公告
     *
     * @param from  发送地址
     * @param to    目的地址
     * @param url   链接
     */
    public static void showOneKeyReportAnnounce(String from, String to, String url) {
        // Built with null data instead of parsed JSON and stamped with the current time. The from
        // and to addresses are filled into the content string, and setTts and setNeedShow are
        // turned on. Portal type 1001 is what BaseAnnounce.openTarget uses to reopen report
        // history with this URL.
        TextAnnounce textAnnounce = new TextAnnounce(null);
        textAnnounce.setPushTime(TimeUtil.getCurrentTime());
        textAnnounce.setContent(StringUtils.getString(DriverApplication.getInstance(), R.string.main_announce_one_key_report_content, from, to));
        textAnnounce.setTitle(StringUtils.getString(DriverApplication.getInstance(), R.string.main_announce_one_key_report_title));
        textAnnounce.setTts(true);
        textAnnounce.setUrl(url);
        textAnnounce.setNeedShow(true);
        textAnnounce.setPortalType(1001);
        sendAnnounceBroadcast(textAnnounce.toJson());
    }

    /**
     * Null or empty JSON sends nothing. Otherwise the JSON goes out under the extra
     * "msg_extra_text" with action "msg_action_announce" through the application's
     * LocalBroadcastManager, so only receivers in this process registered for that action get it.
     */
    public static void sendAnnounceBroadcast(String json) {
        if (!TextUtils.isEmpty(json)) {
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(DriverApplication.getInstance());
            Intent intent = new Intent();
            intent.setAction("msg_action_announce");
            intent.putExtra("msg_extra_text", json);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    public static void openReportHistory(Context context){
        // Device id, ticket and current order are read once up front. Each missing order field
        // becomes an empty string, and the sid falls back to 260 just as in getFixInfo.
        final String deviceId =  DeviceUtil.getDeviceId(context);
        final String token = SessionInfoFacade.getInstance().getDriverTicket();
        final NOrderInfo orderInfo = getCurrentOrder();
        final String sid = String.valueOf(orderInfo == null ? 260 : orderInfo.mSid);
        final String orderId = orderInfo == null ? "" : String.valueOf(orderInfo.mOrderId);
        // The car level name is derived from that same sid string, so with no current order it is
        // the name looked up for 260.
        final String carLevel = AppUtils.getCarTypeName(Integer.valueOf(sid));
        final String fromName = orderInfo == null ? "" : String.valueOf(orderInfo.mFromName);
        final String toName = orderInfo == null ? "" : String.valueOf(orderInfo.mToName);
        ReportHistoryEntry.fetchOrderInfo(new ReportHistoryParameter.Builder()
                .context(context)
                .sid(sid).carLevel(carLevel)
                .token(token)
                .deviceId(deviceId)
                .toName(toName)
                .fromName(fromName)
                .enabled(true)
                .orderId(orderId)
                .build(), new OrderInfoCallback() {
            @Override
            public void onSuccess(SimpleOrderInfo simpleOrderInfo) {
                // A null result is dropped. Otherwise the fetched start address, end address and
                // URL become the announcement.
                if(simpleOrderInfo == null){
                    return;
                }
                showOneKeyReportAnnounce(simpleOrderInfo.order_start_address, simpleOrderInfo.order_end_address, simpleOrderInfo.url);
            }

            // A failed fetch shows no announcement and logs nothing.
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Uses the application instance as context, so an announcement can open history without
     * holding an activity.
     */
    public static void showReportHistory(String url){
        ReportHistoryEntry.openHistory(new ReportHistoryParameter(DriverApplication.getInstance(), url));
    }

    /**
     * Any exception from the serving client is printed and turned into null, so callers treat a
     * failure exactly like having no current order.
     */
    private static NOrderInfo getCurrentOrder(){
        NOrderInfo orderInfo = null;
        try {
            orderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  orderInfo;
    }
}
