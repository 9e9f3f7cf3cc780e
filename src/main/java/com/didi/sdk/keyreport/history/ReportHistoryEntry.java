package com.didi.sdk.keyreport.history;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.keyreport.tools.ReportNetHelper;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Report history: asks the report service for the order's history page, and opens such a page.
 */
public class ReportHistoryEntry {

    /**
     * Does nothing when the parameter is disabled or has no context.
     */
    public static void fetchOrderInfo(ReportHistoryParameter param, final OrderInfoCallback callback) {
        if (param == null || param.context == null || !param.enabled) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sid", param.sid);
        params.put("car_level", param.carLevel);
        params.put("token", param.token);
        params.put("device_id", param.deviceId);
        params.put("from_name", param.fromName);
        params.put("to_name", param.toName);
        params.put("order_id", param.orderId);
        ReportNetHelper.fetchOrderInfo(param.context, params, new RpcService.Callback<SimpleOrderInfo>() {
            @Override
            public void onSuccess(SimpleOrderInfo info) {
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    public static void openHistory(ReportHistoryParameter param) {
        if (param == null || param.context == null || TextUtils.isEmpty(param.url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            param.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
