/*
 * Builds passenger payment managers after checking that the host (Fragment or Activity), the
 * params and the view are all present. Each builder writes the flow type onto the caller's params
 * object before constructing the manager: isPrepay is false for the payment and one-car managers
 * and true for the prepay manager. The manager and anything else sharing that params object
 * therefore see the same flag. When the check fails, the builder logs, tracks a PARAMS_ERROR event
 * and returns null, so every caller must handle a null manager.
 */
package com.didi.universal.pay.onecar.manager;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.payment.base.util.PayLogUtil;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.onecar.manager.impl.UniversalPayOneCarManager;
import com.didi.universal.pay.onecar.manager.impl.UniversalPayPsngerManager;
import com.didi.universal.pay.onecar.manager.impl.UniversalPrePayManager;
import com.didi.pay.util.CheckNullUtil;
import com.didi.universal.pay.onecar.view.interfaces.BillPayView;
import com.didi.universal.pay.onecar.view.interfaces.PayView;
import com.didi.universal.pay.onecar.view.interfaces.PrepayBase;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

public class UniversalPayPsngerManagerFactory {

    /**
     * Module name for logs and tracked errors from this factory, separate from the tag used by
     * UniversalPayAPI.
     */
    private static final String MODULE = "ManagerFactory";

    /**
     * Returns a UniversalPayPsngerManager for a Fragment host, or null when validation fails.
     */
    public static IUniversalPayPsngerManager getPaymentManager(Fragment fragment, UniversalPayParams params, PayView payview) {
        if (checkRequiredParams(fragment, params, payview)) {
            return null;
        }

        // Overwrites any earlier value, so a params object reused after a prepay request is
        // switched back to the normal payment flow.
        params.isPrepay = false;
        IUniversalPayPsngerManager psngerManager = new UniversalPayPsngerManager(fragment, params, payview);

        return psngerManager;
    }

    /**
     * Activity overload that builds the same payment manager.
     */
    public static IUniversalPayPsngerManager getPaymentManager(Activity activity, UniversalPayParams params, PayView payview) {
        if (checkRequiredParams(activity, params, payview)) {
            return null;
        }

        params.isPrepay = false;
        IUniversalPayPsngerManager psngerManager = new UniversalPayPsngerManager(activity, params, payview);

        return psngerManager;
    }

    /**
     * Returns a UniversalPrePayManager typed as IUniversalPayPsngerManager; because
     * checkRequiredParams accepts the PrepayBase view, that view type is an IUniversalPayView.
     */
    public static IUniversalPayPsngerManager getPrepayManager(Fragment fragment, UniversalPayParams params, PrepayBase payview) {
        if (checkRequiredParams(fragment, params, payview)) {
            return null;
        }

        params.isPrepay = true;
        IUniversalPayPsngerManager psngerManager = new UniversalPrePayManager(fragment, params, payview);

        return psngerManager;
    }

    /**
     * Activity overload that builds the same prepay manager.
     */
    public static IUniversalPayPsngerManager getPrepayManager(Activity activity, UniversalPayParams params, PrepayBase payview) {
        if (checkRequiredParams(activity, params, payview)) {
            return null;
        }
        params.isPrepay = true;
        IUniversalPayPsngerManager psngerManager = new UniversalPrePayManager(activity, params, payview);

        return psngerManager;
    }

    /**
     * Builds a UniversalPayOneCarManager and returns it as OneCarManager rather than
     * IUniversalPayPsngerManager; the BillPayView is validated as an IUniversalPayView, like the
     * other views.
     */
    public static OneCarManager getOneCarManager(Fragment fragment, UniversalPayParams params, BillPayView payview) {
        if (checkRequiredParams(fragment, params, payview)) {
            return null;
        }

        params.isPrepay = false;
        OneCarManager oneCarManager = new UniversalPayOneCarManager(fragment, params, payview);

        return oneCarManager;
    }

    /**
     * Activity overload that builds the same one-car manager.
     */
    public static OneCarManager getOneCarManager(Activity activity, UniversalPayParams params, BillPayView payview) {
        if (checkRequiredParams(activity, params, payview)) {
            return null;
        }

        params.isPrepay = false;
        OneCarManager oneCarManager = new UniversalPayOneCarManager(activity, params, payview);

        return oneCarManager;
    }

    /**
     * Returns true when the arguments must be rejected. All three are passed to
     * CheckNullUtil.checkArrayEmpty in one array. On rejection, the tracked event records
     * null_context, null_params and null_view separately so the failing argument can be told
     * apart.
     */
    private static boolean checkRequiredParams(Fragment fragment, UniversalPayParams params, IUniversalPayView view) {
        boolean paramsIsNull = CheckNullUtil.checkArrayEmpty(new Object[]{fragment, params, view});
        if (paramsIsNull) {
            PayLogUtil.e("UniversalPay", MODULE, "required params could not be null.");
            PayTracker.getTracker().trackError("PARAMS_ERROR",
                    "required params is null", null).setException(new IllegalArgumentException())
                    .setModule(MODULE)
                    .addParam("null_context", fragment == null)
                    .addParam("null_params", params == null)
                    .addParam("null_view", view == null)
                    .addParam("params", params == null ? null : params.toString())
                    .setType(1)
                    .track();
            return true;
        }
        return false;
    }

    /**
     * Activity overload; the activity's null state is also reported under the null_context key.
     */
    private static boolean checkRequiredParams(Activity activity, UniversalPayParams params, IUniversalPayView view) {
        boolean paramsIsNull = CheckNullUtil.checkArrayEmpty(new Object[]{activity, params, view});
        if (paramsIsNull) {
            PayLogUtil.e("UniversalPay", MODULE, "required params could not be null.");
            PayTracker.getTracker().trackError("PARAMS_ERROR",
                    "required params is null", null).setException(new IllegalArgumentException())
                    .setModule(MODULE)
                    .addParam("null_context", activity == null)
                    .addParam("null_params", params == null)
                    .addParam("null_view", view == null)
                    .addParam("params", params == null ? null : params.toString())
                    .setType(1)
                    .track();
            return true;
        }
        return false;
    }
}
