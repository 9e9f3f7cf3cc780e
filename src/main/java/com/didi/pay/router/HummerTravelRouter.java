/*
 * Routes travel payment URLs into HummerOneCarExternalActivity. For a URL containing
 * "unipay.hummer.travel", selected params are copied into the shared PayParamsHolder map, the
 * whole map is sent as JSON in the "universal_pay_params" extra, and the activity result is
 * relayed to the RouterCallback. The callback gets a success flag and the parsed data. Other URLs
 * are recorded but start nothing. reset clears TravelPayState.
 */
package com.didi.pay.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.pay.activity.HummerOneCarExternalActivity;
import com.didi.pay.util.PayParamsHolder;
import com.didi.payment.base.router.ActivityResultHelper;
import com.didi.payment.base.router.impl.PayRouter;
import com.didi.payment.base.router.impl.RouterCallback;
import com.didi.payment.base.util.IntentUtil;
import com.google.gson.Gson;

import java.util.Map;

public class HummerTravelRouter implements PayRouter {

    private PayRouterManager.IntentModifier intentModifier;
    private String url;

    public HummerTravelRouter(PayRouterManager.IntentModifier modifier) {
        this.intentModifier = modifier;
    }

    @Override
    public void route(Context ctx, String url, Map<String, Object> params, final RouterCallback callback) {
        // Stored before the match check, so getUrl returns the last routed URL even when nothing
        // was started.
        this.url = url;
        if(url.contains("unipay.hummer.travel")) {
            Intent intent = new Intent(ctx, HummerOneCarExternalActivity.class);
            // The casts assume Maps here and Strings for the channel id, order id and token; any
            // other type throws ClassCastException. Absent or empty values are skipped, which
            // leaves earlier entries in the shared map as they were.
            Map payInfo = (Map) params.get("payInfo");
            if(payInfo != null && payInfo.size() > 0) {
                PayParamsHolder.getPayParams().put("payInfo", payInfo);
            }
            Map tradeInfo = (Map) params.get("tradeInfo");
            if(tradeInfo != null && tradeInfo.size() > 0) {
                PayParamsHolder.getPayParams().put("tradeInfo", tradeInfo);
            }
            String didipayChannelId = (String) params.get("didipayChannelId");
            if(!TextUtils.isEmpty(didipayChannelId)) {
                PayParamsHolder.getPayParams().put("didipayChannelId", didipayChannelId);
            }
            String orderID = (String) params.get("orderID");
            if(!TextUtils.isEmpty(orderID)) {
                // orderID is stored under the key "oid".
                PayParamsHolder.getPayParams().put("oid", orderID);
            }
            // productLine may be any object. Its text is parsed into "bid", so "260" becomes 260,
            // and text that is not a number is dropped silently.
            String productLine = params.get("productLine")==null?"":params.get("productLine").toString();
            if (!TextUtils.isEmpty(productLine)) {
                try{
                    PayParamsHolder.getPayParams().put("bid", Integer.parseInt(productLine));
                }catch (Exception e){}

            }
            String token = (String) params.get("token");
            if(!TextUtils.isEmpty(token)) {
                PayParamsHolder.getPayParams().put("token", token);
            }

            Gson gson = new Gson();
            // The JSON carries everything in the shared map, including entries left by earlier
            // calls.
            intent.putExtra("universal_pay_params", gson.toJson(PayParamsHolder.getPayParams()));

            // ctx must be an Activity or the cast throws.
            ActivityResultHelper.with((Activity) ctx).startActivityForResult(intent, new ActivityResultHelper.Callback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (callback != null) {
                        // Only RESULT_OK counts as success; every other code reports false with
                        // whatever data came back.
                        if (resultCode == Activity.RESULT_OK) {
                            callback.onResult(true, IntentUtil.parseResult(data));
                        } else {
                            callback.onResult(false, IntentUtil.parseResult(data));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void reset() {
        TravelPayState.getInstance().clear();
    }

    @Override
    public String getUrl() {
        return url;
    }
}
