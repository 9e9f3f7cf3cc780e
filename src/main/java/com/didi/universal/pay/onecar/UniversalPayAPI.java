/*
 * Static entry points for starting passenger payment flows. The get*Manager methods pass straight
 * through to UniversalPayPsngerManagerFactory. The start*Activity methods validate their
 * arguments, mark the flow type on the params and launch a payment screen through
 * ActivityResultRouter, then reduce the returned result to one success or failure call on the
 * caller's Callback. Every launcher has a Fragment and an Activity overload with the same body,
 * differing only in where the Context comes from. When validation fails, the failure is logged and
 * tracked and the launch is skipped without any callback, while the close* methods ask the screens
 * to finish through their static finishActivity hooks.
 */
package com.didi.universal.pay.onecar;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.didi.payment.base.util.PayLogUtil;
import com.didi.payment.base.router.ActivityResultRouter;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.manager.UniversalPayPsngerManagerFactory;
import com.didi.pay.util.CheckNullUtil;
import com.didi.universal.pay.onecar.view.interfaces.PayView;
import com.didi.universal.pay.onecar.view.interfaces.PrepayBase;
import com.didi.universal.pay.onecar.view.act.UniversalDispatchActivity;
import com.didi.universal.pay.onecar.view.act.UniversalPaymentActivity;
import com.didi.universal.pay.onecar.view.act.UniversalPrePayActivity;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

import java.io.Serializable;

/**
 * Holds only static members, so callers never need an instance of it.
 */
public class UniversalPayAPI implements Serializable {

    /**
     * Module tag passed to PayLogUtil and to the error tracker, so failures from these entry
     * points are grouped under one name.
     */
    private static final String MODULE = "PayAPI";

    /**
     * Returns whatever the factory returns, including null when fragment, params or payView fails
     * the factory's checks; the factory also forces params.isPrepay to false.
     */
    public static IUniversalPayPsngerManager getPsngerManager(Fragment fragment, UniversalPayParams params, PayView payView) {
        return UniversalPayPsngerManagerFactory.getPaymentManager(fragment, params, payView);
    }

    /**
     * Activity overload with the same behaviour, including the null result on rejected arguments.
     */
    public static IUniversalPayPsngerManager getPsngerManager(Activity activity, UniversalPayParams params, PayView payView) {
        return UniversalPayPsngerManagerFactory.getPaymentManager(activity, params, payView);
    }

    /**
     * The factory sets params.isPrepay to true and builds a prepay manager; a null result means an
     * argument failed validation.
     */
    public static IUniversalPayPsngerManager getPrepayManager(Fragment fragment, UniversalPayParams params, PrepayBase payView) {
        return UniversalPayPsngerManagerFactory.getPrepayManager(fragment, params, payView);
    }

    /**
     * Activity overload of the prepay getter, with the same null result on rejected arguments.
     */
    public static IUniversalPayPsngerManager getPrepayManager(Activity activity, UniversalPayParams params, PrepayBase payView) {
        return UniversalPayPsngerManagerFactory.getPrepayManager(activity, params, payView);
    }

    /**
     * Launches UniversalDispatchActivity with params under the extra key universal_pay_params and
     * maps its result to the callback. params.isPrepay is not touched here, so it keeps whatever
     * value the caller or an earlier call left on the object.
     */
    public static void startPaymentActivity(Fragment fragment, UniversalPayParams params, final IUniversalPayPsngerManager.Callback callback) {

        // A true result means an argument was rejected; returning here means the callback receives
        // neither onSuccess nor onFailure.
        if (checkRequiredParams(fragment, params, callback)) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", params);
        intent.setClass(fragment.getContext(), UniversalDispatchActivity.class);

        // The router hands the launched screen's result code and data back to onResult below.
        ActivityResultRouter.with(fragment).startActivityForResult(intent, new ActivityResultRouter.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Only RESULT_OK with a code extra of exactly 1 counts as success. For example,
                // RESULT_OK with code 0, RESULT_OK with no code extra (read as the default 2) and
                // RESULT_CANCELED all end in onFailure.
                if (resultCode == Activity.RESULT_OK) {
                    int code = data.getIntExtra("code", 2);
                    if (code == 1) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Activity overload: the same flow as the Fragment version, with the Activity itself used as
     * the Context.
     */
    public static void startPaymentActivity(Activity activity, UniversalPayParams params, final IUniversalPayPsngerManager.Callback callback) {

        if (checkRequiredParams(activity, params, callback)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", params);
        intent.setClass(activity, UniversalDispatchActivity.class);
        ActivityResultRouter.with(activity).startActivityForResult(intent, new ActivityResultRouter.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    int code = data.getIntExtra("code", 2);
                    if (code == 1) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Same launch and result mapping as startPaymentActivity, but it first marks the params as a
     * prepay flow.
     */
    public static void startPrepayActivity(Fragment fragment, UniversalPayParams params, final IUniversalPayPsngerManager.Callback callback) {

        if (checkRequiredParams(fragment, params, callback)) {
            return;
        }

        // Set on the caller's params before they go into the intent so the dispatch screen sees
        // the prepay flag; the flag stays true on this object afterwards.
        params.isPrepay = true;
        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", params);
        intent.setClass(fragment.getContext(), UniversalDispatchActivity.class);

        ActivityResultRouter.with(fragment).startActivityForResult(intent, new ActivityResultRouter.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    int code = data.getIntExtra("code", 2);
                    if (code == 1) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * Activity overload of the prepay launcher.
     */
    public static void startPrepayActivity(Activity activity, UniversalPayParams params, final IUniversalPayPsngerManager.Callback callback) {

        if (checkRequiredParams(activity, params, callback)) {
            return;
        }

        params.isPrepay = true;
        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", params);
        intent.setClass(activity, UniversalDispatchActivity.class);
        ActivityResultRouter.with(activity).startActivityForResult(intent, new ActivityResultRouter.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    int code = data.getIntExtra("code", 2);
                    if (code == 1) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                } else {
                    callback.onFailure();
                }
            }
        });

    }


    /**
     * Marks params.isGuaranty and opens UniversalPrePayActivity directly instead of
     * UniversalDispatchActivity, which the payment and prepay launchers use; the result mapping is
     * the same.
     */
    public static void startGuarantyActivity(Fragment fragment, UniversalPayParams params, final IUniversalPayPsngerManager.Callback callback) {

        if (checkRequiredParams(fragment, params, callback)) {
            return;
        }

        // Only isGuaranty is set here; isPrepay keeps its existing value.
        params.isGuaranty = true;
        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", params);
        intent.setClass(fragment.getContext(), UniversalPrePayActivity.class);

        ActivityResultRouter.with(fragment).startActivityForResult(intent, new ActivityResultRouter.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    int code = data.getIntExtra("code", 2);
                    if (code == 1) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                } else {
                    callback.onFailure();
                }
            }
        });

    }

    /**
     * Activity overload of the guaranty launcher.
     */
    public static void startGuarantyActivity(Activity activity, UniversalPayParams params, final IUniversalPayPsngerManager.Callback callback) {

        if (checkRequiredParams(activity, params, callback)) {
            return;
        }

        params.isGuaranty = true;
        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", params);
        intent.setClass(activity, UniversalPrePayActivity.class);
        ActivityResultRouter.with(activity).startActivityForResult(intent, new ActivityResultRouter.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    int code = data.getIntExtra("code", 2);
                    if (code == 1) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                } else {
                    callback.onFailure();
                }
            }
        });

    }

    /**
     * Finishes UniversalPrePayActivity, the screen the guaranty launchers open, through its static
     * hook.
     */
    public static void closePrepayActivity() {
        UniversalPrePayActivity.finishActivity();
    }

    /**
     * Finishes UniversalPaymentActivity through its static hook; the launchers in this class start
     * UniversalDispatchActivity or UniversalPrePayActivity, not this activity.
     */
    public static void closePaymentActivity() {
        UniversalPaymentActivity.finishActivity();
    }

    /**
     * Returns true when the arguments must be rejected, so callers read true as "stop". All three
     * arguments go to CheckNullUtil.checkArrayEmpty in one array. On rejection an error is logged
     * and a PARAMS_ERROR event is tracked with one flag per argument, so reports show which one
     * was null.
     */
    private static boolean checkRequiredParams(Fragment fragment, UniversalPayParams params, IUniversalPayPsngerManager.Callback callback) {
        boolean paramsIsNull = CheckNullUtil.checkArrayEmpty(new Object[]{fragment, params, callback});
        if (paramsIsNull) {
            PayLogUtil.e("UniversalPay", MODULE, "required params could not be null.");
            // The report includes params.toString() only when params is non-null; the
            // IllegalArgumentException is attached to the event and never thrown.
            PayTracker.getTracker().trackError("PARAMS_ERROR",
                    "required params is null", null).setException(new IllegalArgumentException())
                    .setModule(MODULE)
                    .addParam("null_context", fragment == null)
                    .addParam("null_params", params == null)
                    .addParam("null_callBack", callback == null)
                    .addParam("params", params == null ? null : params.toString())
                    .setType(1)
                    .track();
            return true;
        }
        return false;
    }

    /**
     * Activity twin of the check above; the activity's null state is reported under the same
     * null_context key.
     */
    private static boolean checkRequiredParams(Activity activity, UniversalPayParams params, IUniversalPayPsngerManager.Callback callback) {
        boolean paramsIsNull = CheckNullUtil.checkArrayEmpty(new Object[]{activity, params, callback});
        if (paramsIsNull) {
            PayLogUtil.e("UniversalPay", MODULE, "required params could not be null.");
            PayTracker.getTracker().trackError("PARAMS_ERROR",
                    "required params is null", null).setException(new IllegalArgumentException())
                    .setModule(MODULE)
                    .addParam("null_context", activity == null)
                    .addParam("null_params", params == null)
                    .addParam("null_callBack", callback == null)
                    .addParam("params", params == null ? null : params.toString())
                    .setType(1)
                    .track();
            return true;
        }
        return false;
    }
}
