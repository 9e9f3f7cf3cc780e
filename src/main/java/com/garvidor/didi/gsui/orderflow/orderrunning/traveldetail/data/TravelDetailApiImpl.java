/*
 * Runs the trip detail requests through TripApi and RoutePlanUtil and adapts their listeners to
 * ResultCallback2. Loading hands the response through unchanged. Carpool toggling also gives the
 * driver spoken and toast feedback. A successful route change broadcasts the order id locally
 * before the callback runs. fetchTripDetail sends nothing without a callback, while the other two
 * methods accept a null one.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.data;

import android.content.Intent;

import com.didichuxing.driver.orderflow.common.helper.RoutePlanUtil;
import com.didichuxing.driver.orderflow.common.net.api.TripApi;
import com.didichuxing.driver.orderflow.common.net.model.NPauseCarPoolResponse;
import com.didichuxing.driver.orderflow.common.net.model.NRoutePlanData;
import com.didichuxing.driver.orderflow.common.net.model.NTripInfoResponse;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.ToastUtil2;

import java.util.List;

public class TravelDetailApiImpl implements TravelDetailApi {

    @Override
    public void fetchTripDetail(String oid, final ResultCallback2 callback) {
        if (callback == null) {
            return;
        }
        if (StringUtils.isEmpty(oid)) {
            callback.onFailure();
            return;
        }
        TripApi orderApi = new TripApi();
        orderApi.getTripInfo(oid, new ResponseListener<NTripInfoResponse>() {
            @Override
            public void onError(String tag, NBaseResponse errResp) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(String tag, NTripInfoResponse response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });
    }

    @Override
    public void togglePauseCarpool(final boolean start, final ResultCallback2 callback) {
        new TripApi().pauseCarPool(start, new ResponseListener<NPauseCarPoolResponse>() {
            @Override
            public void onError(String tag, NBaseResponse errResp) {
                // 语音播报
                TtsFacade.speak(errResp.getErrorMessage());

                //显示错误toast
                ToastUtil2.showInfo(errResp.getErrorMessage());

                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(String tag, NPauseCarPoolResponse response) {
                // Message choice on success: a non-zero error code uses the server message;
                // otherwise a non-empty remind_msg wins; otherwise a local string is used. For
                // example, start = true with code 0 and an empty remind_msg picks
                // start_carpool_success.
                String toast = "";
                // A null response gets no speech or toast but still reaches onSuccess.
                if (response != null) {
                    if (response.getErrorCode() != 0) {
                        //数据出错，显示data内返回的消息文本
                        toast = response.getErrorMessage();
                    } else {
                        if (StringUtils.isEmpty(response.remind_msg)) {
                            if (start) {
                                toast = StringUtils.getString(DriverApplication.getInstance(), R.string.start_carpool_success);
                            } else {
                                toast = StringUtils.getString(DriverApplication.getInstance(), R.string.pause_carpool_success);
                            }
                        } else {
                            toast = response.remind_msg;
                        }
                    }
                    // 语音播报
                    TtsFacade.speak(toast);
                    //显示toast
                    ToastUtil2.showError(toast);
                }

                // onSuccess runs whatever the error code is, so the caller refreshes even after a
                // server-side rejection.
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });
    }

    @Override
    public void changeRoute(final String oid, int type, final ResultCallback2 callback) {
        // An empty id returns without a request and without calling either callback method.
        if (StringUtils.isEmpty(oid)) {
            return;
        }
        // The type is passed through unchanged; the presenter sends 0 or 1.
        new RoutePlanUtil().queryRoutes(oid,type,new RoutePlanUtil.RoutePlanCallback() {
                    @Override
                    public void onSuccess(List<NRoutePlanData> data, int request_usage) {
                        // 路线切换事件
                        Intent intent = new Intent("action_order_change_route");
                        intent.putExtra("params_oid", oid);
                        // Uses the asynchronous sendBroadcast, so receivers may run after the
                        // callback below.
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);

                        if (callback != null) {
                            // The callback receives the planned route list.
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(String error_msg) {
                        // 显示错误toast
                        ToastUtil2.showInfo(error_msg);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }
}
