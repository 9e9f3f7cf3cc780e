/*
 * Hosts the passenger payment flow on top of UniversalPayBaseActivity. It supplies the root
 * layout, the container and a UniversalPsngerPaymentView through overrides, and gets its manager
 * from UniversalPayPsngerManagerFactory. An interceptor launches the pages the manager asks for,
 * and a callback ends the screen with result 1 after success or result 2 after failure. A static
 * weak reference lets other code close the live instance through finishActivity.
 */
package com.didi.universal.pay.onecar.view.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.didi.cons.marker.PageMarker;
import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.biz.ui.act.UniversalPayBaseActivity;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.manager.UniversalPayPsngerManagerFactory;
import com.didi.universal.pay.onecar.view.UniversalPsngerPaymentView;
import com.didi.universal.pay.onecar.view.interfaces.PayView;
import com.didi.universal.pay.sdk.util.UiThreadHandler;

import java.lang.ref.WeakReference;

public class UniversalPaymentActivity extends UniversalPayBaseActivity implements PageMarker {
    /**
     * Static, so every instance shares it: the newest onCreate overwrites it, and any onDestroy
     * clears it. Being weak, it does not keep a finished activity in memory.
     */
    private static WeakReference<Activity> activityRef;
    private IUniversalPayPsngerManager payManager;
    private ViewGroup rootView;
    private PayView paymentView;
    /**
     * Set on success and read by onBackPressed to choose between the complete and cancel exits.
     */
    private boolean paymentDone = false;

    @Override
    public IUniversalPayView createPayView() {
        return createPaymentView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference<>(this);
        // paymentView is non-null here only if createPayView ran before this line. A null manager
        // ends the screen with no result set.
        payManager = UniversalPayPsngerManagerFactory.getPaymentManager(this, getPayParams(), paymentView);
        if (payManager == null) {
            finish();
            return;
        }
        // Never intercepts. showViewModel does nothing and onBizError returns false, so business
        // errors are not handled here.
        payManager.setInterceptor(new IUniversalPayPsngerManager.Interceptor() {
            @Override
            public boolean shouldIntercept() {
                return false;
            }

            @Override
            public void handleIntent(Intent intent) {
                // A request code of -1 makes startActivityForResult behave like startActivity, so
                // no result comes back for intents sent this way.
                handleIntentWithCode(intent, -1);
            }

            @Override
            public void handleIntentWithCode(Intent intent, int requestCode) {
                try {
                    // The intent's action string is taken as a fully qualified class name. If that
                    // class is not found, the stack trace is printed and the intent is started as
                    // it was.
                    String className = intent.getAction();
                    intent.setClass(UniversalPaymentActivity.this, Class.forName(className));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void showViewModel(UniversalViewModel viewModel) {
            }

            @Override
            public boolean onBizError(IUniversalPayBizManager.Action action, com.didi.universal.pay.sdk.net.model.Error error) {
                return false;
            }
        });
        payManager.addCallBack(new IUniversalPayPsngerManager.Callback() {
            @Override
            public void onSuccess() {
                paymentDone = true;
                // Finishing waits 1000 ms after success. A back press inside that window ends the
                // screen at once through the complete path, because paymentDone is already true.
                UiThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        releaseAndComplete();
                    }
                }, 1000L);
            }

            @Override
            public void onFailure() {
                releaseAndCancel();
            }
        });
        // Starts the flow by fetching pay info. Success or failure later reaches the callback
        // registered above.
        payManager.getBusinessManager().doGetPayInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every returned result to the manager, including results of pages launched through
        // the interceptor.
        payManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public ViewGroup createRootView() {
        // Inflated with no parent. createContainer looks up its container inside this view, so it
        // needs rootView set first.
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.universal_payment_activity, null);
        return rootView;
    }

    @Override
    public ViewGroup createContainer() {
        return (ViewGroup) rootView.findViewById(R.id.universal_payment_activity_container);
    }

    public PayView createPaymentView() {
        paymentView = new UniversalPsngerPaymentView(this);
        return paymentView;
    }

    @Override
    public void onBackPressed() {
        // Back press after success counts as completion (result 1); before success it counts as
        // cancellation (result 2).
        if (paymentDone) {
            releaseAndComplete();
        } else {
            releaseAndCancel();
        }
    }

    private void releaseAndComplete() {
        // The manager is released before the activity finishes, on both the complete and cancel
        // exits.
        payManager.release();
        finishWithResultCode1();
    }

    private void releaseAndCancel() {
        payManager.release();
        finishWithResultCode2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared reference even if a newer instance set it.
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * Finishes the instance held by the static reference, and does nothing if none is held or it
     * has been collected.
     */
    public static void finishActivity() {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
        }
    }
}
