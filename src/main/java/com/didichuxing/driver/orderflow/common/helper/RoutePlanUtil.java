/*
 * Fetches route-plan points from the server and keeps the latest list in a static field shared by
 * every instance. queryRoutes sends one request by order or travel id and answers the listener
 * passed in. startRoutePlan asks by travel id and plan type, with a timeout per request, up to
 * three retries, and one extra request when a returned order id is unknown to the order cache.
 * Both flows end in deliverRoutes, which hands the static list to the callback, broadcasts and
 * logs each point.
 */
package com.didichuxing.driver.orderflow.common.helper;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.orderflow.common.net.OrderFlowApi;
import com.didichuxing.driver.orderflow.common.net.model.NRoutePlanData;
import com.didichuxing.driver.orderflow.common.net.model.NRoutePlanResponse;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.PassengerEventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划
 * <p/>
 */
public class RoutePlanUtil {

    /**
     * 请求重试次数
     */
    private int retryCount;

    /**
     * 请求手段
     */
    private int planType;

    /**
     * 行程ID
     */
    private String travelId;

    /**
     * 回调监听
     */
    private RoutePlanCallback travelCallback;
    public interface RoutePlanCallback {
        /**
         * In the queryRoutes flow, type is whatever startRoutePlan last stored in planType, or 0.
         */
        void onSuccess(List<NRoutePlanData> list, int type);
        void onError(String errMsg);
    }

    /**
     * 路线规划的列表
     */
    private static List<NRoutePlanData> routePlanList = new ArrayList<NRoutePlanData>();

    /**
     * Stores the reference as given, possibly null; the getter returns that same object, not a
     * copy.
     */
    public static void setRoutePlanList(List<NRoutePlanData> list) {
        routePlanList = list;
    }

    public synchronized static List<NRoutePlanData> getRoutePlanList() {
        return routePlanList;
    }

    /**
     * 本次操作的listener
     */
    private RoutePlanCallback listener;

    /**
     * 标记数据是否存入DB
     */
    private int dbCheckRound;

    /**
     * Type 0 fetches by order id and 1 by travel id; any other type sends nothing and never calls
     * the listener. The listener lives in a field read by responseListener, so a second call
     * before the first reply redirects both replies to the newer listener.
     */
    public void queryRoutes(String id, int type, RoutePlanCallback listener) {
        this.listener = listener;
        if (0 == type) {
            fetchRoutesByOrder(id);
        } else if (1 == type) {
            fetchRoutesByTravel(id);
        }
    }

    /**
     * Serves the queryRoutes flow, which has no timeout or retry. An errno of 0 stores and
     * delivers the list, a non-zero errno or a transport error passes the message on, and a null
     * reply calls nothing.
     */
    private ResponseListener<NRoutePlanResponse> responseListener
            = new ResponseListener<NRoutePlanResponse>() {

        @Override
        public void onError(String tag, NBaseResponse errResponse) {
            String errMsg = "";
            if (null != errResponse) {
                errMsg = errResponse.getErrmsg();
            }

            listener.onError(errMsg);
        }

        @Override
        public void onSuccess(String tag, NRoutePlanResponse response) {
            if (null != response) {
                if (0 == response.getErrno()) {
                    // An empty list is only tracked (code 2 here, 1 in the retrying flow) and is
                    // still stored and delivered.
                    if (!StringUtils.isNotEmpty(response.mRouteList)) {
                        PassengerEventTracker.trackRouteListNull(2);
                    }
                    RoutePlanUtil.setRoutePlanList(response.mRouteList);
                    deliverRoutes(listener);
                } else {
                    listener.onError(response.getErrmsg());
                }
            }
        }
    };

    private void fetchRoutesByOrder(String orderId) {
        new OrderFlowApi().updateRoutePlanningType0(orderId, responseListener);
    }

    private void fetchRoutesByTravel(String travelId) {
        new OrderFlowApi().updateRoutePlanningType1(travelId, responseListener);
    }

    public void startRoutePlan(String travelId, int type, RoutePlanCallback callback) {
        this.travelId = travelId;
        planType = type;
        travelCallback = callback;

        retryCount = 0;
        // Both counters reset here, so retries and the database recheck are counted per
        // startRoutePlan call, not per request.
        dbCheckRound = 0;

        requestRoutes();
    }

    private void requestRoutes() {
        // Each attempt gets its own timer, so a late reply to an earlier attempt is judged by that
        // attempt's timer.
        final TimeOutUtil timeOut = new TimeOutUtil();
        if (StringUtils.isEmpty(travelId)) {
            if (null != travelCallback) {
                Logger.getInstance().errorWithTag("RoutePlanUtil", "DONT_NET>>>travel_id=null");
                travelCallback.onError("travelID == null");
            }
            return;
        }
        ResponseListener<NRoutePlanResponse> listener = new ResponseListener<NRoutePlanResponse>() {
            @Override
            public void onError(String tag, NBaseResponse errResponse) {
                //如果本次操作已超时，数据丢弃
                if (timeOut.isTimedOut()) {
                    // When the timer fires, TimeOutUtil calls onError before marking itself timed
                    // out. The timeout therefore passes this check and is retried or reported like
                    // any error; only replies arriving afterwards are dropped.
                    return;
                } else {
                    timeOut.stopTimer();
                    // retryCount starts at 0 and stops at 3, so the first request plus three
                    // retries are made before the error reaches travelCallback.
                    if (retryCount < 3) {
                        retryCount++;
                        requestRoutes();
                    } else {
                        if (null != travelCallback) {
                            travelCallback.onError(errResponse.getErrmsg());
                            Logger.getInstance().error("RoutePlanUtil onReceiveError = " + errResponse.getErrmsg());
                        }
                    }
                }
            }

            @Override
            public void onSuccess(String tag, NRoutePlanResponse response) {
                //如果本次操作已超时，数据丢弃
                if (timeOut.isTimedOut()) {
                    return;
                } else {
                    timeOut.stopTimer();
                    if (null != response && 0 == response.getErrno()) {
                        if (!StringUtils.isNotEmpty(response.mRouteList)) {
                            PassengerEventTracker.trackRouteListNull(1);
                        }
                        RoutePlanUtil.setRoutePlanList(response.mRouteList);
                        boolean needCheckDB = false;
                        // The check runs only in round 0. The loop skips routes the cache knows
                        // and stops at the first whose status is -1. Example: oids A (status 2)
                        // and B (-1) skip A, log B and break; the round becomes 1 and the request
                        // is sent again, and the next success delivers without checking.
                        if (0 == dbCheckRound && null != routePlanList) {
                            for (int i = 0; i < routePlanList.size(); i++) {
                                //-1代表失败
                                if (-1 != OrderCache.getInstance().
                                        getStatus(routePlanList.get(i).mOid)) {
                                    continue;
                                } else {
                                    needCheckDB = true;
                                    String info = "order id = " + routePlanList.get(i).mOid + " can not find in db";
                                    Logger.getInstance().error(info);
                                }
                                break;
                            }
                        }

                        if (needCheckDB) {
                            // This extra request does not count against retryCount.
                            dbCheckRound = dbCheckRound + 1;
                            requestRoutes();
                        } else {
                            deliverRoutes(travelCallback);
                        }
                    } else {

                        // A null response or a non-zero errNo is retried. After three retries it
                        // reports an error to the travel callback.
                        if (retryCount < 3) {
                            retryRequest();
                        } else if (null != travelCallback) {
                            // A null response reports an empty message.
                            travelCallback.onError(null != response ? response.getErrmsg() : "");
                        }
                    }
                }
            }
        };
        timeOut.startTimer(listener);
        new OrderFlowApi().queryRoutePlanning(travelId, planType, listener);

    }


    /**
     * A null callback skips everything, including the broadcast, which carries no extras. Logging
     * is skipped for a null or empty list.
     */
    private void deliverRoutes(RoutePlanCallback callback) {
        if (null == callback) {
            return;
        }
        callback.onSuccess(routePlanList, planType);

        sendRouteBroadcast();
        if (null == routePlanList || 0 == routePlanList.size()) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < routePlanList.size(); i++) {
            sb.append("    ->> -NET OrderId=")
                    .append(routePlanList.get(i).mOid)
                    .append(" | ")
                    .append(routePlanList.get(i).mCoordName)
                    .append(" |(")
                    .append(routePlanList.get(i).mLat)
                    .append(",")
                    .append(routePlanList.get(i).mLng)
                    .append(") | ")
                    .append(routePlanList.get(i).mPassengerName)
                    .append(" | type=")
                    .append(routePlanList.get(i).mType);
        }
        Logger.getInstance().infoWithTag("RoutePlanUtil", sb.toString() + " >>Length= " + routePlanList.size());
        Logger.getInstance().writeLog(sb.toString() + " >>Length= " + routePlanList.size());
    }

    private void sendRouteBroadcast() {
        Intent intent = new Intent("action_route_plan_to_get_msgbox");
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * Same cap as the onError path; it is called from the success handler when the reply is null
     * or has a non-zero errno.
     */
    private void retryRequest() {
        if (retryCount < 3) {
            retryCount++;
            requestRoutes();
        }
    }
}
