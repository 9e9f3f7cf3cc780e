/*
 * Shows the external one-car payment page with an external pay view, forcing type 1 and page name
 * "unipay" before binding the pay manager. The activity is added to the router's list after the
 * base onCreate runs and is removed in onDestroy. A back press ends the page with a success or
 * failure result, chosen by paymentDone.
 */
package com.didi.pay.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.pay.HummerExternalPayView;
import com.didi.pay.HummerPayBizManager;
import com.didi.pay.R;
import com.didi.pay.router.PayRouter;
import com.didi.pay.util.CheckNullUtil;
import com.didi.payment.base.tracker.ErrorTracker;
import com.didi.payment.base.utils.PayLog;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.raven.RavenSdk;

public class HummerOneCarExternalActivity extends HummerPayBaseActivity {
    private ViewGroup rootView;
    private HummerExternalPayView externalPayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs even when the base onCreate has already called finish, so the matching removal
        // in onDestroy is still needed.
        PayRouter.getInstance().addActivity(this);
    }

    @Override
    public void setHummerPayManager() {
        // A failed null check on the parameters or the view is logged, reported to both trackers
        // and closes the activity without a manager.
        if (CheckNullUtil.checkArrayEmpty(this.payParam, this.externalPayView)) {
            PayLog.error("HummerPay", "HummerOnecarPayActivity", "required params could not be null.");
            ErrorTracker.getInstance().newError("PARAMS_ERROR", "required params is null", null).setException(new IllegalArgumentException()).setSource("HummerOnecarPayActivity").addParam("params", this.payParam != null ? this.payParam.toString() : null).setLevel(1).report();
            RavenSdk.getInstance().trackError("1190", "HummerOneCarExternalActivity_setHummerPayManager", this.payParam == null ? "" : this.payParam.toString());
            finish();
            return;
        }
        // Both values replace what applyParams copied from the caller's parameters.
        this.payParam.type = 1;
        this.payParam.pageName = "unipay";
        this.payHelper = new HummerPayBizManager(this, this.payParam, this.externalPayView);
        this.externalPayView.initManager();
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
        this.externalPayView = new HummerExternalPayView(this);
        return this.externalPayView;
    }

    @Override
    public void onBackPressed() {
        // A back press maps paymentDone to result code 1 through finishSuccess and otherwise to
        // code 2 through finishFailure, both after the exit animation.
        if (this.paymentDone) {
            exitOnSuccess();
        } else {
            exitOnFailure();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayRouter.getInstance().removeActivity(this);
    }

    private void exitOnSuccess() {
        finishSuccess();
    }

    private void exitOnFailure() {
        finishFailure();
    }
}
