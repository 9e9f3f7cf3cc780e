/*
 * Opens payment web pages in WebProxyActivity. URL_TYPE picks a CMB, enterprise or default coupon
 * intent, then flags and the URL are applied. An optional IntentModifier may replace the intent,
 * and the launched activity's result is relayed to the RouterCallback as a success flag plus
 * parsed data.
 */
package com.didi.pay.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.pay.web.CMBWebIntent;
import com.didi.pay.web.CouponWebIntent;
import com.didi.pay.web.EnterpriseWebIntent;
import com.didi.pay.web.WebActivityIntent;
import com.didi.pay.web.WebProxyActivity;
import com.didi.payment.base.router.ActivityResultHelper;
import com.didi.payment.base.router.impl.PayRouter;
import com.didi.payment.base.router.impl.RouterCallback;
import com.didi.payment.base.util.IntentUtil;
import com.didi.payment.base.util.ParamReader;
import com.didi.payment.base.utils.PayLogUtils;

import java.util.Map;

public class WebRouter implements PayRouter {

    private PayRouterManager.IntentModifier intentModifier;
    private String url;

    public WebRouter(PayRouterManager.IntentModifier modifier) {
        this.intentModifier = modifier;
    }

    @Override
    public void route(Context ctx, String url, Map<String, Object> params, final RouterCallback callback) {
        this.url = url;
        ParamReader reader = new ParamReader(params);
        // Any other type, including a missing one (defaulting to ""), falls through to
        // CouponWebIntent.
        String type = reader.getString("URL_TYPE", "");
        // reqCode defaults to 0 and is used only when passed to the modifier.
        int reqCode = reader.getInt("REQ_CODE", 0);
        WebActivityIntent intent;
        switch (type) {
            case "CMB": {
                PayLogUtils.i("HummerPay", "PayWebRouter", "open with CMBWebIntent, url: " + url);
                intent = new CMBWebIntent();
            } break;
            case "ENTERPRISE": {
                PayLogUtils.i("HummerPay", "PayWebRouter", "open with EnterpriseWebIntent, url: " + url);
                intent = new EnterpriseWebIntent();
            } break;
            default: {
                PayLogUtils.i("HummerPay", "PayWebRouter", "open with CouponWebIntent, url: " + url);
                intent = new CouponWebIntent();
            } break;
        }
        // INTENT_FLAG replaces the intent's flags rather than adding to them. When it is absent,
        // the flags the chosen intent already holds are kept.
        int flags = reader.getInt("INTENT_FLAG", intent.getFlags());
        intent.setFlags(flags);
        // The class is set after the variant is chosen, so every variant targets WebProxyActivity.
        intent.setClass(ctx, WebProxyActivity.class);
        intent.setWebUrl(url);

        Intent webIntent = intent;
        if (intentModifier != null) {
            // The modifier may return a different intent, or null to cancel the launch.
            webIntent = intentModifier.modifyIntent(intent, reqCode);
        }

        // With a null intent no activity starts and the callback is never called.
        if (webIntent != null) {
            // ctx must be an Activity or the cast throws. Only RESULT_OK is reported as success.
            ActivityResultHelper.with((Activity) ctx).startActivityForResult(webIntent, new ActivityResultHelper.Callback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (callback != null) {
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
    }

    @Override
    public String getUrl() {
        return url;
    }
}
