/*
 * Shows the one-car payment page using the external pay view. Unlike the other pages, it leaves
 * the type and page name exactly as applyParams copied them from the caller. After it binds the
 * pay manager, the base class wires up the callbacks, and a back press finishes with code 1 if
 * payment completed and code 2 otherwise.
 */
package com.didi.pay.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.pay.HummerExternalPayView;
import com.didi.pay.HummerPayBizManager;
import com.didi.pay.R;
import com.didi.pay.util.CheckNullUtil;
import com.didi.payment.base.tracker.ErrorTracker;
import com.didi.payment.base.utils.PayLog;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.raven.RavenSdk;

public class HummerOnecarPayActivity extends HummerPayBaseActivity {
    private ViewGroup rootView;
    private HummerExternalPayView onecarPayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHummerPayManager() {
        // When the null check on the parameters or the view fails, the error is logged and sent to
        // both trackers, and the activity finishes before a manager exists.
        if (CheckNullUtil.checkArrayEmpty(this.payParam, this.onecarPayView)) {
            PayLog.error("HummerPay", "HummerOnecarPayActivity", "required params could not be null.");
            ErrorTracker.getInstance().newError("PARAMS_ERROR", "required params is null", null).setException(new IllegalArgumentException()).setSource("HummerOnecarPayActivity").addParam("params", this.payParam != null ? this.payParam.toString() : null).setLevel(1).report();
            RavenSdk.getInstance().trackError("1190", "HummerOnecarPayActivity_setHummerPayManager", "params", this.payParam == null ? "" : this.payParam.toString());
            finish();
            return;
        }
        // The manager takes both the parameters and the view, so createPayView must already have
        // run; the base onCreate ensures this by calling it first.
        this.payHelper = new HummerPayBizManager(this, this.payParam, this.onecarPayView);
        this.onecarPayView.initManager();
    }

    @Override
    public ViewGroup createRootLayout() {
        this.rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.hummer_pay_activity, null);
        return this.rootView;
    }

    @Override
    public ViewGroup createContentContainer() {
        return (ViewGroup) this.rootView.findViewById(R.id.hummer_pay_activity_container);
    }

    @Override
    public UPHMBaseView createPayView() {
        this.onecarPayView = new HummerExternalPayView(this);
        return this.onecarPayView;
    }

    @Override
    public void onBackPressed() {
        if (this.paymentDone) {
            exitOnSuccess();
        } else {
            exitOnFailure();
        }
    }

    private void exitOnSuccess() {
        finishSuccess();
    }

    private void exitOnFailure() {
        finishFailure();
    }
}
