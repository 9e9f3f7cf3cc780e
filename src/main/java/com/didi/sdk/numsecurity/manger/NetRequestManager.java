/*
 * Issues number-binding requests for an order and caches what the server returns. queryBindTel and
 * preCall both send an order's NsBindData through NsNetServiceUtil and store each accepted reply
 * in the BindDataHelper pre-call map under the order id. preCall falls back to that cached entry
 * whenever its own request cannot be built, fails, or returns an unusable reply, so an earlier
 * successful query lets a later pre-call still answer. realTel sends the same kind of parameters
 * and does not report any outcome.
 */
package com.didi.sdk.numsecurity.manger;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.numsecurity.analytics.OmegaTracker;
import com.didi.sdk.numsecurity.api.Model.BindData;
import com.didi.sdk.numsecurity.api.Model.NsBindData;
import com.didi.sdk.numsecurity.api.NumSecuritySDK;
import com.didi.sdk.numsecurity.net.model.BindRes;
import com.didi.sdk.numsecurity.net.util.NsNetServiceUtil;
import com.didi.sdk.numsecurity.utils.BindDataHelper;
import com.didi.sdk.numsecurity.utils.NsConstant;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求管理类
 */
public class NetRequestManager {

    private static NetRequestManager instance;

    private NetRequestManager() {
    }

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static NetRequestManager getInstance() {
        if (instance == null) {
            instance = new NetRequestManager();
        }
        return instance;
    }

    /**
     * 获取通信小号，仅在外呼前检查通信小号绑定接口
     */
    public void queryBindTel(final Activity context, final NsBindData nsData, final NumSecuritySDK.NsPreBindListener listener) {
        // Every early exit reports onFail when a listener is given, so the caller is told of a
        // failure without any request being made.
        if (context == null || nsData == null || TextUtils.isEmpty(nsData.oid)) {
            if (listener != null) {
                listener.onFail();

            }
            return;
        }
        if (!Util.isNetworkAvailable(context)){
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        final String orderId = nsData.oid;
        // A null result means the request parameters could not be built, and this is handled like
        // any other failure.
        HashMap<String, String> params = NsNetServiceUtil.createBindParams(context, nsData, null);
        if (params == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        // Taken before the request so that both callbacks can report the elapsed milliseconds,
        // stored as a string under "time".
        final long startTime = System.currentTimeMillis();
        NsNetServiceUtil.getQueryBindTelFromNet(context, params, new RpcService.Callback<BindRes>() {
            @Override
            public void onFailure(IOException e) {
                Map<String, Object> map = new HashMap<>();
                map.put("status", "failed");
                map.put("time", String.valueOf(System.currentTimeMillis() - startTime));
                OmegaTracker.trackEvent("tone_p_x_sdk_request_ck", "", map, true);
                if (listener != null) {
                    listener.onFail();
                }
                // The exception text is also sent as errMsg to the separate bind-error event.
                trackQueryTelFail(e.toString());
            }

            @Override
            public void onSuccess(BindRes bindRes) {
                Map<String, Object> map = new HashMap<>();
                map.put("status", "success");
                map.put("time", String.valueOf(System.currentTimeMillis() - startTime));
                OmegaTracker.trackEvent("tone_p_x_sdk_request_ck", "", map, true);
                // A reply is accepted only when it is non-null, its code is 0 and it carries data;
                // otherwise the server's msg, or null when there is no reply, goes to the error
                // event.
                if (bindRes != null && bindRes.code == 0 && bindRes.data != null) {
                    // Takes the status and tel from the server and the remaining fields from
                    // nsData.bindData, which must be set by the caller because it is read here
                    // without a check.
                    BindData bindData = new BindData(bindRes.data.status, bindRes.data.tel, nsData.bindData.encodeData, nsData.bindData.surplusCnt,nsData.bindData.callTel);
                    BindDataHelper.getInstance().putPreCallMap(orderId, bindData);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onFail();
                    }
                    trackQueryTelFail(bindRes == null ? null : bindRes.msg);
                }
            }


        });

    }

    private void trackQueryTelFail(String errMsg) {
        Map<String, Object> map = new HashMap<>();
        // A null errMsg is stored as is; isMModify is false for every error sent from this class.
        map.put("errMsg", errMsg);
        map.put("isMModify", false);
        OmegaTracker.trackEvent("tong_p_x_mbind_error", "", map, true);
    }

    /**
     * Answers from the cached entry only: a missing entry gives onFailure, status 1 gives
     * onSuccess(true, tel), and any other status gives onSuccess(false, tel) with the cached tel.
     */
    private void handlePreCallback(String orderId, NumSecuritySDK.PreCallback callback) {
        BindData existData = BindDataHelper.getInstance().getPreCallMap(orderId);
        if (existData == null) {
            NumSecuritySDK.logger.info("existData = null orderId = " + orderId);
            callback.onFailure();
        } else {
            if (existData.status == 1) {
                callback.onSuccess(true, existData.tel);
            } else {
                callback.onSuccess(false, existData.tel);
            }
        }
    }

    /**
     * 外呼前检查接口
     */
    public void preCall(final Context context, final NsBindData nsData, final NumSecuritySDK.PreCallback callback) {

        // Without a callback there is no one to answer, so no request is sent.
        if (callback == null) {
            return;
        }

        // Logs which input was missing before reporting the failure.
        if (context == null || nsData == null || TextUtils.isEmpty(nsData.oid)) {

            if (context == null) {
                NumSecuritySDK.logger.info("context = null");
            }
            if (nsData != null) {
                NumSecuritySDK.logger.info("nsData.oid = " + nsData.oid);
            } else {
                NumSecuritySDK.logger.info("nsData = null");
            }
            callback.onFailure();
            return;
        }
        final String orderId = nsData.oid;
        HashMap<String, String> params = NsNetServiceUtil.createPreCallParams(context, nsData, null);
        // Unlike queryBindTel, a failure to build the parameters falls back to the cached result
        // instead of failing at once.
        if (params == null) {
            handlePreCallback(orderId, callback);
            return;
        }

        // No network check is made first; a failed request simply leads to the cache fallback in
        // onFailure.
        NsNetServiceUtil.getPreCallFromNet(context, params, new RpcService.Callback<BindRes>() {
            @Override
            public void onFailure(IOException e) {
                handlePreCallback(orderId, callback);
            }

            @Override
            public void onSuccess(BindRes bindRes) {
                if (bindRes != null && bindRes.code == 0 && bindRes.data != null) {
                    BindData bindData = new BindData(bindRes.data.status, bindRes.data.tel, nsData.bindData.encodeData, nsData.bindData.surplusCnt,nsData.bindData.callTel);
                    // The fresh result replaces the cached entry, so a later pre-call whose
                    // request fails can reuse it.
                    BindDataHelper.getInstance().putPreCallMap(orderId, bindData);
                    if (bindData.status == 1) {
                        callback.onSuccess(true, bindData.tel);
                    } else {
                        callback.onSuccess(false, bindData.tel);

                    }
                } else {
                    handlePreCallback(orderId, callback);
                }
            }
        });
    }

    /**
     * 将乘客手机号发送到服务器
     */
    public void realTel(final Context context, final NsBindData data) {
        if (context == null || data == null || TextUtils.isEmpty(data.oid)) {
            return;
        }
        if (!Util.isNetworkAvailable(context)){
            return;
        }
        // Uses the same parameter builder as preCall and returns quietly on any missing input.
        HashMap<String, String> params = NsNetServiceUtil.createPreCallParams(context, data, null);
        if (params == null) {
            return;
        }
        NsNetServiceUtil.getrealTelFromNet(context, params, new RpcService.Callback<BindRes>() {
            @Override
            public void onFailure(IOException e) {
            }

            @Override
            public void onSuccess(BindRes bindRes) {

            }
        });

    }

    /**
     * 弹窗展示监听
     */
    public interface DialogShowListener {
        void show(Activity activity, String title, String content, NsConstant.RoleIdentity roleIdentity, int type);
    }

}
