/*
 * Pays through DcepTask. The constructor picks a token once: out_token when it is non-empty, else
 * token, else null. doPay builds DcepPayParams from that token and the order fields in params,
 * then starts DcepTask.pay. Its success, failure and cancel callbacks become codes 0, 1 and 2,
 * each posted to the main thread by notifyCallback.
 */
package com.didi.pay.method;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.pay.util.MainThreadUtil;
import com.didi.payment.base.utils.MapWrapper;
import com.didi.payment.base.log.PayLogger;
import com.garmetro.finance.dcep.DcepPayParams;
import com.garmetro.finance.dcep.DcepTask;

import java.util.Map;

public class DcepPayMethod extends PayMethod2 {
    /**
     * Fixed at construction, so every doPay on this instance sends the same token.
     */
    private String outToken;

    public DcepPayMethod(int type, Context context, Map<String, Object> params) {
        super(type, context);
        if (params != null) {
            final MapWrapper paramsMap = new MapWrapper(params);
            // Example: out_token "" with token "abc" gives "abc"; with neither key present,
            // outToken stays null.
            if (params.containsKey("out_token") && !TextUtils.isEmpty(paramsMap.getString("out_token", ""))) {
                outToken = paramsMap.getString("out_token", null);
            } else if (params.containsKey("token")) {
                outToken = paramsMap.getString("token", null);
            }
        }
    }

    @Override
    protected void doPay(Map<String, Object> params, final PayResultCallback resultCallback) {

        MapWrapper paramsMap = new MapWrapper(params);
        // Missing keys become empty strings; none of these fields is checked before the SDK call.
        String payTicket = paramsMap.getString("payTicket", "");
        String merchantId = paramsMap.getString("merchantId", "");
        String orderNo = paramsMap.getString("orderNo", "");
        final String cityId = paramsMap.getString("cityId", "");
        final String lng = paramsMap.getString("lng", "");
        final String lat = paramsMap.getString("lat", "");

        DcepPayParams.Builder builder = new DcepPayParams.Builder(outToken, payTicket,
                merchantId, orderNo, "303")
                .setCityId(cityId)
                .setLat(lat)
                .setLng(lng);

        DcepPayParams dcepPayParams = builder.build();

        // context must be an Activity; the result arrives only through the three CallBack methods
        // below.
        DcepTask.getInstance().pay((Activity) context, dcepPayParams, new DcepTask.CallBack() {
            @Override
            public void onSuccess() {
                PayLogger.info("HummerPay", "DCEPPayMethod", "onSuccess");
                notifyCallback(0, resultCallback);
            }

            @Override
            public void onFailed() {
                PayLogger.error("HummerPay", "DCEPPayMethod", "onFailed");
                notifyCallback(1, resultCallback);
            }

            @Override
            public void onCancel() {
                notifyCallback(2, resultCallback);
            }
        });
    }

    /**
     * A null callback is skipped; posting keeps onResult on the main thread whatever thread
     * DcepTask calls back on.
     */
    private void notifyCallback(final int code, final PayResultCallback resultCallback) {
        if (resultCallback != null) {
            MainThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    resultCallback.onResult(code, null, null);
                }
            });
        }
    }
}
