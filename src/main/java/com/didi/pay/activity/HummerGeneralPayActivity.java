/*
 * Shows the general payment page. The base activity builds the shared layout, and this class
 * supplies a general pay view, marks the parameters with type 2 and binds a pay manager to them. A
 * back press ends the page with a success or failure result.
 */
package com.didi.pay.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.pay.HummerGeneralPayView;
import com.didi.pay.HummerPayBizManager;
import com.didi.pay.R;
import com.didi.pay.util.CheckNullUtil;
import com.didi.payment.base.tracker.ErrorTracker;
import com.didi.payment.base.utils.PayLog;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.raven.RavenSdk;

public class HummerGeneralPayActivity extends HummerPayBaseActivity {
    private ViewGroup rootView;
    private HummerGeneralPayView generalPayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setHummerPayManager() {
        // When the null check on the parameters or the view reports a missing value, the problem
        // is logged and reported to both error trackers, and the activity closes before any
        // manager is created.
        if (CheckNullUtil.checkArrayEmpty(this.payParam, this.generalPayView)) {
            PayLog.error("HummerPay", "HummerOnecarPayActivity", "required params could not be null.");
            ErrorTracker.getInstance().newError("PARAMS_ERROR", "required params is null", null).setException(new IllegalArgumentException()).setSource("HummerOnecarPayActivity").addParam("params", this.payParam != null ? this.payParam.toString() : null).setLevel(1).report();
            RavenSdk.getInstance().trackError("1190", "HummerGeneralPayActivity_setHummerPayManager", "params", this.payParam == null ? "" : this.payParam.toString());
            finish();
            return;
        }
        // This replaces whatever type the caller passed, so this page runs with type 2 whatever
        // the caller sent.
        this.payParam.type = 2;
        this.payHelper = new HummerPayBizManager(this, this.payParam, this.generalPayView);
        this.generalPayView.initManager();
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
        this.generalPayView = new HummerGeneralPayView(this);
        return this.generalPayView;
    }

    @Override
    public void onBackPressed() {
        // paymentDone is set only by the base class success callback. Backing out after a success
        // still reports code 1, and any other back press reports code 2.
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
