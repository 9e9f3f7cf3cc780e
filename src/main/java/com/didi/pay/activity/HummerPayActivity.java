/*
 * Shows the home payment page and chooses between two pay view configurations by a switch keyed on
 * the product line. Before binding the pay manager, it forces type 1, page name "home" and
 * v6x_version 1. The activity registers with the pay router after the base onCreate and
 * unregisters in onDestroy, and a back press reports success or failure from paymentDone.
 */
package com.didi.pay.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.pay.HummerPayBizManager;
import com.didi.pay.HummerPayView;
import com.didi.pay.R;
import com.didi.pay.router.PayRouter;
import com.didi.pay.util.CheckNullUtil;
import com.didi.payment.base.tracker.ErrorTracker;
import com.didi.payment.base.utils.PayLog;
import com.didi.payment.hummer.base.UPHMBaseView;
import com.didi.payment.hummer.error.ApolloUtils;
import com.didi.raven.RavenSdk;

public class HummerPayActivity extends HummerPayBaseActivity {
    private ViewGroup rootView;
    private HummerPayView hummerPayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs even if the base onCreate has already finished the activity, which is why
        // onDestroy removes it unconditionally.
        PayRouter.getInstance().addActivity(this);
    }

    @Override
    public void setHummerPayManager() {
        // A failed null check on the parameters or the view is logged, reported to both trackers
        // and closes the activity with no manager.
        if (CheckNullUtil.checkArrayEmpty(this.payParam, this.hummerPayView)) {
            PayLog.error("HummerPay", "HummerPayActivity", "required params could not be null.");
            ErrorTracker.getInstance().newError("PARAMS_ERROR", "required params is null", null).setException(new IllegalArgumentException()).setSource("HummerPayActivity").addParam("params", this.payParam != null ? this.payParam.toString() : null).setLevel(1).report();
            RavenSdk.getInstance().trackError("1190", "HummerOneCarExternalActivity_setHummerPayManager", this.payParam == null ? "" : this.payParam.toString());
            finish();
            return;
        }
        this.payParam.type = 1;
        this.payParam.pageName = "home";
        this.payParam.v6x_version = 1;
        this.payHelper = new HummerPayBizManager(this, this.payParam, this.hummerPayView);
        this.hummerPayView.initManager();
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
        // payParam is already filled here because the base onCreate calls applyParams before
        // createPayView. When the switch is on for the product line, the travel page and module
        // names are used; otherwise the net-car ones are used.
        if (ApolloUtils.isTravelSwitchEnabled(this.payParam.productLine)) {
            this.hummerPayView = new HummerPayView(this, "unipay_hummer_general_travel", "unipay.hummer.travel");
        } else {
            this.hummerPayView = new HummerPayView(this, "Unipay_NetCar_China", "unipay.netcar.new.cn");
        }
        return this.hummerPayView;
    }

    @Override
    public void onBackPressed() {
        // Reports code 1 when paymentDone was set by the success callback, and code 2 otherwise.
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
