/*
 * Hosts the prepay and guarantee payment flow on UniversalPayBaseActivity, wired like the general
 * payment screen. It supplies a UniversalPrepayView built with the support fragment manager, gets
 * its manager from the factory's prepay method, and routes requested pages through an interceptor.
 * Success finishes at once with result 1, and failure or back press finishes with result 2.
 * isGuaranty in the parameters chooses which info request starts the flow.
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
import com.didi.universal.pay.onecar.view.UniversalPrepayView;
import com.didi.universal.pay.onecar.view.interfaces.PrepayBase;

import java.lang.ref.WeakReference;

public class UniversalPrePayActivity extends UniversalPayBaseActivity implements PageMarker {
    /**
     * Shared by all instances: the latest onCreate sets it, and any onDestroy clears it. The weak
     * reference does not keep the activity alive.
     */
    private static WeakReference<Activity> activityRef;
    private IUniversalPayPsngerManager payManager;
    private ViewGroup rootView;
    private PrepayBase prepayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = new WeakReference<>(this);
        // prepayView is non-null here only if createPayView ran before this line. A null manager
        // ends the screen without a result.
        payManager = UniversalPayPsngerManagerFactory.getPrepayManager(this, getPayParams(), prepayView);
        if (payManager == null) {
            finish();
            return;
        }
        // Never intercepts and ignores view models and business errors. It only launches intents,
        // taking each intent's action as a class name.
        payManager.setInterceptor(new IUniversalPayPsngerManager.Interceptor() {

            @Override
            public boolean shouldIntercept() {
                return false;
            }

            @Override
            public void handleIntent(Intent intent) {
                // -1 as the request code means the launched page returns no result to
                // onActivityResult.
                handleIntentWithCode(intent, -1);
            }

            @Override
            public void handleIntentWithCode(Intent intent, int requestCode) {
                try {
                    String className = intent.getAction();
                    // A missing class only prints a stack trace. The intent is still started with
                    // its original target.
                    intent.setClass(UniversalPrePayActivity.this, Class.forName(className));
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
                // Unlike the general payment screen, success finishes immediately, with no delay.
                releaseAndComplete();
            }

            @Override
            public void onFailure() {
                releaseAndCancel();
            }
        });
        // Guarantee orders fetch guarantee info instead of pay info. Both requests report through
        // the callback above.
        if (getPayParams().isGuaranty) {
            payManager.getBusinessManager().doGetGuarantyInfo();
        } else {
            payManager.getBusinessManager().doGetPayInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the manager handle results from pages it launched.
        payManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public ViewGroup createRootView() {
        // Must run before createContainer, which searches this inflated view for its container.
        rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.universal_prepay_activity, null);
        return rootView;
    }

    @Override
    public ViewGroup createContainer() {
        return (ViewGroup) rootView.findViewById(R.id.universal_prepay_activity_container);
    }

    @Override
    public IUniversalPayView createPayView() {
        // Built with the support fragment manager, so the view can show fragments inside this
        // activity.
        prepayView = new UniversalPrepayView(this, getSupportFragmentManager());
        return prepayView;
    }

    @Override
    public void onBackPressed() {
        // Back press always cancels with result 2, whatever state the payment is in.
        releaseAndCancel();
    }

    private void releaseAndComplete() {
        // Releases the manager before finishing, so it is not kept after this screen closes.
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
        // Clears the shared reference, including one set by a newer instance.
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
    }


    /**
     * Finishes the live instance held by the static reference. It does nothing if none exists.
     */
    public static void finishActivity() {
        if (activityRef != null && activityRef.get() != null) {
            activityRef.get().finish();
        }
    }
}
