/*
 * Dispatches payment method calls coming from JavaScript to native handlers. Contexts are
 * registered into a static list of weak references, and each call uses the newest one that is
 * still alive and, if it is an activity, not finishing or destroyed. callMethod reads channelId,
 * action and data from the call, copies two channel ids from extraMap into data, asks
 * PayMethodFactory for a handler and returns the handler's response to the callback as JSON. A
 * missing context or handler, or an empty response, is logged and reported to both trackers
 * instead.
 */
package com.didi.pay.bridge;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.pay.method.PayMethod2;
import com.didi.pay.method.PayMethodFactory;
import com.didi.pay.method.PayResponseCallback;
import com.didi.pay.model.PayResponse;
import com.didi.payment.base.tracker.ErrorTracker;
import com.didi.payment.base.utils.PayLog;
import com.didi.payment.hummer.error.MapParams;
import com.didi.raven.RavenSdk;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayMethodBridge {
    /**
     * Entries are only appended here. Cleared references and finished activities stay in the list,
     * and getLastContext skips them.
     */
    private static List<WeakReference<Context>> contexts = new ArrayList();

    /**
     * The weak reference keeps the list from holding an activity alive after it is gone.
     */
    public static void registerContext(Context context) {
        if (contexts == null) {
            contexts = new ArrayList();
        }
        contexts.add(new WeakReference(context));
    }

    public static void callMethod(Map params, final JSCallback jsCallback, Map<String, Object> extraMap) {
        if (getLastContext() == null) {
            PayLog.error("HummerPay", "UPPayMethods", "call failed, sContext not valid.");
            ErrorTracker.getInstance().newError("CONTEXT_INVALID_ERROR", "call UPPayMethods failed", "call failed, sContext not valid.").report();
            RavenSdk.getInstance().trackError("1190", "UPPayMethods_call", "call failed, sContext not valid");
            return;
        }
        final MapParams mapParams = new MapParams(params);
        // A missing channelId or action defaults to 0.
        final int channelId = mapParams.getInt("channelId", 0);
        final int action = mapParams.getInt("action", 0);
        Map data = (Map) mapParams.getObject("data");
        // The two ids are copied only when data is present and extraMap holds a non-null value.
        // They overwrite any value the caller put in data.
        if (data != null) {
            if (extraMap.containsKey("didipayChannelId") && extraMap.get("didipayChannelId") != null) {
                data.put("didipayChannelId", extraMap.get("didipayChannelId"));
            }
            if (extraMap.containsKey("trafficSourceChannelId") && extraMap.get("trafficSourceChannelId") != null) {
                data.put("trafficSourceChannelId", extraMap.get("trafficSourceChannelId"));
            }
        }
        PayLog.info("HummerPay", "UPPayMethods", "call method, channel: " + channelId + ", action:" + action + ", data: " + new Gson().toJson(data));
        // The context is looked up again for the factory, and a null handler leads to the
        // not-found report below.
        PayMethod2 method = PayMethodFactory.create(channelId, action, getLastContext(), extraMap);
        if (method != null) {
            PayLog.info("HummerPay", "UPPayMethods", "invoke method.call, class: " + method.getClass().getSimpleName());
            method.invokeMethod(action, data, new PayResponseCallback() {
                @Override
                public void onResponse(PayResponse response) {
                    boolean callbackIsNull = false;
                    // A missing response or callback is reported with both flags; for example, a
                    // null response with a present callback gives "response is null? true,
                    // callback is null? false". Nothing is sent back in this case.
                    if (response == null || jsCallback == null) {
                        PayLog.warn("HummerPay", "UPPayMethods", "response or callback not valid.");
                        ErrorTracker.getInstance().newError("PARAMS_ERROR", "response or callback not valid.", "PayMethod callback params not valid.").addParam("channel", Integer.valueOf(channelId)).addParam("action", Integer.valueOf(action)).report();
                        RavenSdk instance = RavenSdk.getInstance();
                        String bizId = "1190";
                        String errorName = "UPPayMethods_call";
                        StringBuilder message = new StringBuilder().append("response is null? ");
                        boolean responseIsNull = response == null;
                        StringBuilder fullMessage = message.append(responseIsNull).append(", callback is null? ");
                        if (jsCallback == null) {
                            callbackIsNull = true;
                        }
                        instance.trackError(bizId, errorName, fullMessage.append(callbackIsNull).toString());
                        return;
                    }
                    // The whole response object is serialized with Gson and passed to the callback
                    // as one JSON string.
                    String json = new Gson().toJson(response);
                    PayLog.info("HummerPay", "UPPayMethods", "method result: " + json);
                    jsCallback.call(json);
                }
            });
            return;
        }
        PayLog.error("HummerPay", "UPPayMethods", "method of channel: " + channelId + " not found.");
        ErrorTracker.getInstance().newError("PARAMS_ERROR", "call UPPayMethods failed", "method of channel: " + channelId + " not found.").report();
        RavenSdk.getInstance().trackError("1190", "UPPayMethods_call", "method of channel: " + channelId + " not found");
    }

    // Returns the most recently registered context that is still alive and whose activity is not finishing.
    private static Context getLastContext() {
        if (contexts == null || contexts.isEmpty()) {
            return null;
        }
        // The search walks from the newest entry to the oldest. With three entries where the last
        // one's activity is finishing, the middle one is returned if it is still alive.
        int index = contexts.size() - 1;
        while (index >= 0) {
            WeakReference<Context> context = contexts.get(index);
            if (context == null || context.get() == null) {
                index--;
            } else {
                String contextName;
                // Only activities are checked for finishing or destroyed, and a live non-activity
                // context such as an application context is returned as is.
                if (context.get() instanceof Activity) {
                    Activity activity = (Activity) context.get();
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        StringBuilder message = new StringBuilder().append("getLastContext finishju name: ");
                        if (context.get() instanceof Activity) {
                            contextName = ((Activity) context.get()).getLocalClassName();
                        } else {
                            contextName = context.get().toString();
                        }
                        Log.d("succ2", message.append(contextName).toString());
                        index--;
                        continue;
                    }
                }
                StringBuilder message = new StringBuilder().append("getLastContext size: ").append(contexts.size()).append(", name: ");
                if (context.get() instanceof Activity) {
                    contextName = ((Activity) context.get()).getLocalClassName();
                } else {
                    contextName = context.get().toString();
                }
                Log.d("succ2", message.append(contextName).toString());
                return context.get();
            }
        }
        // If every entry is cleared or finished, the result is null, which makes callMethod report
        // an invalid context.
        return null;
    }
}
