/*
 * Receives pay parameters in the launch extras under "universal_pay_params", either as a JSON
 * string or as a UniversalPayParams object, and turns them into one UniversalPayParams held in
 * payParams. It then picks one of five pay screens from isPrepay, isNewPayView, isTrip and remote
 * switches, and starts it for a result with the same parameters. Every branch copies the child's
 * result code and data onto this activity and finishes, so the caller sees the child's result.
 * Missing or unusable parameters end the activity before anything is launched.
 */
package com.didi.universal.pay.onecar.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.didi.cons.marker.PageMarker;
import com.didi.drouter.router.RouterCallback;
import com.didi.pay.activity.HummerGeneralPayActivity;
import com.didi.pay.activity.HummerPayActivity;
import com.didi.pay.activity.HummerPrepayActivity;
import com.didi.payment.base.util.PayLogUtil;
import com.didi.payment.base.router.ActivityResultRouter;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didi.universal.pay.sdk.util.ApolloConfigHelper;
import com.didi.universal.pay.sdk.util.JsonUtil;
import com.didi.universal.pay.sdk.util.OmegaUtils;
import com.didi.universal.pay.sdk.util.UnipaySwitchUtil;

import java.io.Serializable;

/**
 * Description: 作为分发
 */
public class UniversalDispatchActivity extends FragmentActivity implements PageMarker {

    /**
     * Parsed parameters, set once in onCreate and put into the intent of whichever screen is
     * launched.
     */
    private UniversalPayParams payParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the router facade with the application before the route built in the
        // new-pay-view branch can be used.
        com.didi.drouter.facade.DRouterFacade.init(this.getApplication());
        Bundle bundle = getIntent().getExtras();
        // No extras means nothing to dispatch: the activity finishes without setting a result, so
        // the caller gets the default canceled result.
        if (finishIfNull(bundle)) {
            return;
        }

        Serializable payParmObj = null;
        // Deserialising the extra can throw. The error is logged and reported as
        // RESPONSE_DATA_ERROR, and payParmObj stays null so the next check ends the activity.
        try {
            payParmObj = bundle.getSerializable("universal_pay_params");
        } catch (Exception e) {
            PayLogUtil.e("UniversalPay", "UniversalDispatchActivity", "convert payParmObj failed");
            PayTracker.getInstance().trackError("RESPONSE_DATA_ERROR", "convert payParmObj failed", "").setErrorType(0).setException(e).report();
            e.printStackTrace();
        }
        if (finishIfNull(payParmObj)) {
            return;
        }

        // Only two forms are accepted. Any other Serializable leaves payParams null, and the check
        // after this block finishes the activity.
        if (payParmObj instanceof String) {
            String jsonP = (String) payParmObj;
            if (TextUtils.isEmpty(jsonP)) {
                finish();
            }
            // If the JSON yields no object, payParams stays null and the following null check
            // stops the flow.
            payParams = JsonUtil.objectFromJson(jsonP, UniversalPayParams.class);

            //用解析后的对象替换原来的JSON字符串
            bundle.remove("universal_pay_params");
            bundle.putSerializable("universal_pay_params", payParams);
        } else if (payParmObj instanceof UniversalPayParams) {
            payParams = (UniversalPayParams) payParmObj;
        }

        if (finishIfNull(payParams)) {
            return;
        }

        // Routing, traced: isPrepay picks HummerPrepayActivity or UniversalPrePayActivity by the
        // prepay switch. Otherwise isNewPayView picks HummerPayActivity or the router page by
        // remote config. Otherwise the native UniversalPaymentActivity or HummerGeneralPayActivity
        // is chosen. For example, isPrepay false, isNewPayView false, switch on and isTrip true
        // gives UniversalPaymentActivity.
        if (payParams.isPrepay) {
            if (UnipaySwitchUtil.isGeneralPrepaySwitchOn()) {
                // Each branch reports its own event name, so the tracked events show which screen
                // was chosen.
                OmegaUtils.trackEvent("tech_paycard_prepay_hummer");
                Intent intent = new Intent();
                //使用新的Bundle..数据还是用的老的
                intent.putExtra("universal_pay_params", payParams);
                intent.setClass(this, HummerPrepayActivity.class);
                // When the child returns, its result code and data become this activity's result
                // and the dispatcher closes. Every branch below uses the same relay.
                ActivityResultRouter.with(this).startForResult(intent, new ActivityResultRouter.ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        setResult(resultCode, data);
                        finish();
                    }
                });
            } else {
                OmegaUtils.trackEvent("tech_paycard_prepay_native");
                Intent intent = new Intent();
                //使用新的Bundle..数据还是用的老的
                intent.putExtra("universal_pay_params", payParams);
                intent.setClass(this, UniversalPrePayActivity.class);
                ActivityResultRouter.with(this).startForResult(intent, new ActivityResultRouter.ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        setResult(resultCode, data);
                        finish();
                    }
                });
            }
        } else {
            if (payParams.isNewPayView) {
                //统一的新版支付页
                if ("1".equals(ApolloConfigHelper.getConfigValue("unipay_h5_open_hummer_cashier_android", "enable", "0"))) {
                    Intent intent = new Intent(this, HummerPayActivity.class);
                    intent.putExtra("universal_pay_params", payParams);
                    ActivityResultRouter.with(this).startForResult(intent, new ActivityResultRouter.ResultCallback() {
                        @Override
                        public void onResult(int resultCode, Intent data) {
                            setResult(resultCode, data);
                            finish();
                        }
                    });
                } else {
                    // Starts the page registered under this route path. Its result comes back
                    // through RouterCallback.ActivityCallback and is relayed the same way.
                    com.didi.drouter.facade.DRouterFacade.route("/activity/universalonecaractivity").putExtra("universal_pay_params", payParams)
                            .start(this, new RouterCallback.ActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    setResult(resultCode, data);
                                    finish();
                                }
                            });
                }
            } else if (!UnipaySwitchUtil.isGeneralSwitchOn() || payParams.isTrip) {
                OmegaUtils.trackEvent("tech_paycard_genaral_native");
                Intent intent = new Intent();
                //使用新的Bundle..数据还是用的老的
                intent.putExtra("universal_pay_params", payParams);
                intent.setClass(this, UniversalPaymentActivity.class);
                ActivityResultRouter.with(this).startForResult(intent, new ActivityResultRouter.ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        setResult(resultCode, data);
                        finish();
                    }
                });
            } else {
                OmegaUtils.trackEvent("tech_paycard_genaral_hummer");
                Intent intent = new Intent();
                //使用新的Bundle..数据还是用的老的
                intent.putExtra("universal_pay_params", payParams);
                intent.setClass(this, HummerGeneralPayActivity.class);
                ActivityResultRouter.with(this).startForResult(intent, new ActivityResultRouter.ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        setResult(resultCode, data);
                        finish();
                    }
                });
            }
        }
        // Applies the bottom-in animation to the transition of the screen just started. Early
        // returns above skip it.
        overridePendingTransition(R.anim.bottom_in_2, 0);
    }

    /**
     * Finishes the activity and returns true when obj is null, so callers can return at once. A
     * non-null value returns false with no side effect.
     */
    private boolean finishIfNull(Object obj) {
        if (null == obj) {
            finish();
        }
        return null == obj;
    }
}
