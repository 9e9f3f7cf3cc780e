/*
 * Process-wide entry point for the script pay runtime. init registers native view classes and a
 * context-ready hook, then starts the runtime with an engine choice read once from a remote
 * toggle. When a context becomes ready, the hook attaches bridge handlers that forward script
 * calls to PayMethodBridge and PayVerifyBridge, together with jsParams. HummerPayBizManager sets
 * jsParams when it injects parameters, and the handlers read it when a call arrives, so calls use
 * the most recent manager's map. initWithActivity gives the bridges an activity.
 */
package com.didi.pay;

import android.app.Activity;
import android.app.Application;

import com.didi.hummer.context.HummerContext;
import com.didi.pay.bridge.PayMethodBridge;
import com.didi.pay.bridge.PayVerifyBridge;
import com.didi.pay.widget.Button;
import com.didi.pay.widget.Image;
import com.didi.pay.widget.ScrollYogaView;
import com.didi.pay.widget.Text;
import com.didi.pay.widget.UPActivityIndicator;
import com.didi.pay.widget.UPAnimateImageView;
import com.didi.pay.widget.UPLoadingView;
import com.didi.pay.widget.UPScrollView;
import com.didi.pay.widget.UPSuccessView;
import com.didi.pay.widget.View;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.base.util.PayLogUtil;
import com.didi.payment.hummer.HummerContextListener;
import com.didi.payment.hummer.HummerManager;
import com.didi.payment.hummer.error.ThrowableFormatter;
import com.didi.raven.RavenSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayManager {
    private boolean initialized = false;
    /**
     * Evaluated once, when the singleton is built, with 0 as the default. Later toggle changes do
     * not affect it.
     */
    private final int jsEngine = com.didichuxing.apollo.sdk.ApolloClient.getToggle("Unipay_NetCar_China_Android_Switch").getExperiment().getParam("JsEngine", 0);
    private Map<String, Object> jsParams;

    private static class SingletonHolder {
        /**
         * The holder class delays construction until the first getInstance call, and class
         * initialisation ensures it happens once.
         */
        private static final PayManager INSTANCE = new PayManager();
    }

    private PayManager() {}

    public static PayManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Application application) {
        PayLogUtil.info("HummerPay", "HummerPay", "initWithApp, JsEngine: " + jsEngine);
        // Only the first call does anything. Later calls, even with a different Application,
        // return right after the log.
        if (initialized) {
            PayLogUtil.warn("HummerPay", "HummerPay", "inited, abort.");
            return;
        }
        initialized = true;
        List<Class> components = new ArrayList<>();
        components.add(Image.class);
        components.add(Button.class);
        components.add(Text.class);
        components.add(View.class);
        components.add(UPActivityIndicator.class);
        components.add(UPAnimateImageView.class);
        components.add(UPLoadingView.class);
        components.add(UPScrollView.class);
        components.add(UPSuccessView.class);
        components.add(ScrollYogaView.class);
        PayLogUtil.info("HummerPay", "HummerPay", "addExportClass");
        HummerManager.getInstance().registerClasses(components);
        // The listener is set before init, so it is already in place if init makes a context
        // ready.
        HummerManager.getInstance().setInitListener(new HummerContextListener() {
            @Override
            public void onContextReady(HummerContext context) {
                PayLogUtil.info("HummerPay", "HummerPay", "register custom JSContext");
                registerPayMethods(context);
                registerPayVerify(context);

                com.didi.hummer.d.h.a(context);
            }
        });
        HummerManager.getInstance().init(application, jsEngine);
    }

    public void initWithActivity(Activity activity) {
        PayLogUtil.info("HummerPay", "HummerPay", "initWithActivity...");
        PayMethodBridge.registerContext(activity);
        PayVerifyBridge.setContext(activity);
    }

    /**
     * Stores the reference, not a copy, so later changes to that map are seen by bridge calls.
     */
    void setJsParams(Map<String, Object> params) {
        this.jsParams = params;
    }

    /**
     * HM注册方法
     */
    private void registerPayMethods(HummerContext context) {
        if (context == null) {
            return;
        }
        context.a("UPPayMethods.call", new com.didi.hummer.core.engine.a.a_2() {
            @Override
            public Object a(Object... args) {
                // args[0] must be a Map and args[1] a JSCallback. A wrong type or too few
                // arguments throws inside the try, and the error is only logged and reported.
                try {
                    PayMethodBridge.callMethod((Map)args[0], (com.didi.hummer.core.engine.JSCallback)args[1], jsParams);
                } catch (Exception e) {
                    PayLogUtil.exception("HummerPay", "HummerPay", "invoke UPPayMethods.call error.", e);
                    PayTracker.getInstance().exception("CATCHED_EXCEPTION", "invoke UPPayMethods.call error.", "").error(e).commit();
                    RavenSdk.getInstance().trackError("YOUR_RAVEN_APP_ID", "HummerPay_registerJSFunction_UPPayMethods_call", ThrowableFormatter.formatStackTrace(e));
                }
                // Returns null in every case, on success or failure.
                return null;
            }
        });
    }

    private void registerPayVerify(HummerContext context){
        if (context == null) {
            return;
        }
        context.a("UPPayVerify.call", new com.didi.hummer.core.engine.a.a_2() {
            @Override
            public Object a(Object... args) {
                try {
                    // Takes the same arguments as the pay-method handler. jsParams is read at call
                    // time, so it is null if no manager has set it yet.
                    PayVerifyBridge.verify((Map)args[0], (com.didi.hummer.core.engine.JSCallback)args[1], jsParams);
                } catch (Exception e) {
                    PayLogUtil.exception("HummerPay", "HummerPay", "invoke UPPayVerify.call error.", e);
                    PayTracker.getInstance().exception("CATCHED_EXCEPTION", "invoke UPPayVerify.call error.", "").error(e).commit();
                    RavenSdk.getInstance().trackError("YOUR_RAVEN_APP_ID", "HummerPay_registerJSFunction_UPPayVerify_call", ThrowableFormatter.formatStackTrace(e));
                }
                return null;
            }
        });
        context.a("UPPayVerify.getOpenid", new com.didi.hummer.core.engine.a.a_2() {
            @Override
            public Object a(Object... args) {
                try {
                    // Unlike verify, this call is not given jsParams.
                    PayVerifyBridge.getOpenid((Map)args[0], (com.didi.hummer.core.engine.JSCallback)args[1]);
                } catch (Exception e) {
                    PayLogUtil.exception("HummerPay", "HummerPay", "invoke UPPayVerify.call error.", e);
                    PayTracker.getInstance().exception("CATCHED_EXCEPTION", "invoke UPPayVerify.call error.", "").error(e).commit();
                    RavenSdk.getInstance().trackError("YOUR_RAVEN_APP_ID", "HummerPay_registerJSFunction_UPPayVerify_getOpenid", ThrowableFormatter.formatStackTrace(e));
                }
                return null;
            }
        });
    }
}
