package com.didi.sdk.keyreport.tools;

import android.content.Context;

import com.didi.sdk.keyreport.history.SimpleOrderInfo;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.unity.VerificationEventResult;
import com.didi.urlscheme.UrlScheme;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends reports and verification answers to the traffic report service.
 */
public class ReportNetHelper {

    public static final String BASE_URL = UrlScheme.ensureScheme("report.service-c.example/traffic");

    private static ReportService service(Context context) {
        return new RpcServiceFactory(context.getApplicationContext()).newRpcService(ReportService.class, BASE_URL);
    }

    public static void submitVerification(Context context, VerificationEventParam param,
                                          RpcService.Callback<VerificationEventResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("route_id", param.route_id);
        params.put("order_id", param.order_id);
        params.put("user_id", param.userId);
        params.put("user_type", param.userType);
        params.put("lat", param.userLocLat);
        params.put("lng", param.userLocLng);
        params.put("mid", param.mid);
        params.put("type", param.mType);
        params.put("result", param.result);
        params.put("duration", param.duration);
        params.put("phone", param.phone);
        params.put("product_id", param.productId);
        params.put("acckey", param.accKey);
        params.put("app_version", param.appVersion);
        params.put("requester_type", param.requesterType);
        params.put("token", param.token);
        params.put("imei", param.imei);
        service(context).submitVerification(params, callback);
    }

    public static void submitReport(Context context, Map<String, Object> params,
                                    RpcService.Callback<VerificationEventResult> callback) {
        service(context).submitReport(params, callback);
    }

    public static void fetchOrderInfo(Context context, Map<String, Object> params,
                                      RpcService.Callback<SimpleOrderInfo> callback) {
        service(context).fetchOrderInfo(params, callback);
    }
}
