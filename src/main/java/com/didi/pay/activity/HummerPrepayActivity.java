/*
 * Hosts the prepay screen. Base-class hooks build the root layout, its content container and a
 * HummerPrePayView, and setHummerPayManager checks payParam and that view before wiring a
 * HummerPayBizManager to them. createContentContainer reads rootView, so it relies on
 * createRootLayout having run first. setHummerPayManager likewise needs createPayView to have set
 * prePayView. A back press ends the activity as a success once paymentDone is set, and as a
 * failure otherwise.
 */
package com.didi.pay.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.pay.HummerPayBizManager;
import com.didi.pay.HummerPrePayView;
import com.didi.pay.R;
import com.didi.pay.util.CheckNullUtil;
import com.didi.payment.base.tracker.ErrorTracker;
import com.didi.payment.base.utils.PayLogUtils;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.raven.RavenSdk;

public class HummerPrepayActivity extends HummerPayBaseActivity {

    private HummerPrePayView prePayView;
    private ViewGroup rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHummerPayManager() {
        // When the check on payParam and prePayView fails, the error is logged and reported to
        // both trackers, and the activity closes without building a manager.
        if(CheckNullUtil.checkArrayEmpty(payParam, prePayView)) {
            PayLogUtils.e("HummerPay", "HummerOnecarPayActivity", "required params could not be null.");
            ErrorTracker.getInstance().newEvent("PARAMS_ERROR", "required params is null", null)
                    .setThrowable(new IllegalArgumentException())
                    .setSource("HummerOnecarPayActivity")
                    .addParam("params", payParam != null ? payParam.toString() : null).setLevel(1).report();
            RavenSdk.getInstance().trackError("1190", "HummerPrepayActivity_setHummerPayManager", "params", payParam == null ? "" : payParam.toString());
            finish();
        } else {
            // The type is set before the manager is built, so the manager receives the modified
            // param object.
            payParam.type = 3;
            payHelper = new HummerPayBizManager(this, payParam,prePayView);
            // initManager runs only after payHelper has been assigned with this view.
            prePayView.initManager();
        }
    }

    @Override
    public ViewGroup createRootLayout() {
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.hummer_pay_activity, null);
        return rootView;
    }

    @Override
    public ViewGroup createContentContainer() {
        return (ViewGroup)rootView.findViewById(R.id.hummer_pay_activity_container);
    }

    @Override
    public UPHMBaseView createPayView() {
        prePayView = new HummerPrePayView(this);
        return prePayView;
    }

    @Override
    public void onBackPressed() {
        // startPay leads to finishSuccess and handleDefaultBack leads to finishFailure, so the
        // back key never simply pops the activity.
        if (paymentDone) {
            startPay();
        }
        else {
            handleDefaultBack();
        }
    }

    private void startPay(){
        finishSuccess();
    }

    private void handleDefaultBack(){
        finishFailure();
    }
}
