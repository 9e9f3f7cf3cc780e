/*
 * Owns one Hummer context for a layout and drives its JS page. The constructor obtains the context
 * from com.didi.hummer.a_2.a under the "hummer_namespace_fin_cashier" namespace, passes it to
 * JsBridgeRegistry, d.a and f.a, and then offers it to any init listener held by HummerManager.
 * evaluateJs passes a script to the context, keeps the returned page object in jsPage, runs the
 * caller's callback, sends didCreated, and then logs and reports timing. injectNotify depends on
 * that order, because it does not bind notifyCaller until jsPage exists. The ILifecycle methods
 * pass their event name to jsPage.a and do nothing before a page exists.
 */
package com.didi.payment.hummer.manager;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.pay.d;
import com.didi.hummer.pay.f;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.payment.base.lifecycle.ILifecycle;
import com.didi.payment.base.log.PayLogger;
import com.didi.payment.base.router.impl.UPRouterFactory;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.hummer.HummerManager;
import com.didi.payment.hummer.error.ThrowableFormatter;
import com.didi.raven.RavenSdk;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UPHMManager implements ILifecycle {

    private Context context;
    private HummerLayout hummerLayout;
    private com.didi.hummer.context.HummerContext hmContext;
    private JsBridgeRegistry registry;
    /**
     * Null until evaluateJs yields a page. injectNotify and every lifecycle method check it before
     * use.
     */
    private JSContext jsPage;

    public UPHMManager(Context context,
                       HummerLayout hummerLayout) {
        this.context = context;
        this.hummerLayout = hummerLayout;
        PayLogger.info("HummerBase", "UPHMManager", "create UPHMManager");
        initHummer();
    }

    /**
     * 初始化Hummer Context
     * 注册Hummer方法
     */
    private void initHummer() {
        PayLogger.info("HummerBase", "UPHMManager", "init Hummer Context");
        hmContext = com.didi.hummer.a_2.a(hummerLayout, "hummer_namespace_fin_cashier");
        // Registration happens before the init listener is told, so the listener receives a
        // context to which the registry's names have already been passed.
        registry = new JsBridgeRegistry(context);
        //注册UP统一方法
        registry.register(hmContext);
        //注册hummer能力
        d.a(hmContext);
        f.a(hmContext);

        //将hmContext回传给外部，
        if (HummerManager.getInstance().getInitListener() != null) {
            HummerManager.getInstance().getInitListener().onContextReady(hmContext);
        }
    }

    /**
     * 支持使用方自定义Router
     *
     * @param routerFactory 使用方自定义的Router工厂类
     */
    public void setRouterFactory(UPRouterFactory routerFactory) {
        // Has no effect until register has created the router. The factory is not stored for later
        // use.
        if (registry != null && registry.getPageRouter() != null) {
            registry.getPageRouter().setRouter(routerFactory);
        }
    }

    public com.didi.hummer.context.HummerContext getHmContext() {
        return hmContext;
    }


    /**
     * 绑定notifyCaller方法回调，供JS调用
     *
     * @param notifyListener Js返回数据通知监听
     */
    public void injectNotify(final NotifyListener notifyListener) {
        // Each failure path logs, reports to PayTracker and Raven, and returns without binding. A
        // listener passed before evaluateJs has produced a page is dropped, not queued.
        if (hmContext == null) {
            PayLogger.warn("HummerBase", "UPHMManager", "inject notify callback failed, hmJSContext not valid.");
            PayTracker.getInstance().newErrorEvent("hummer_error","inject notify callback failed, hmJSContext not valid.","").track();
            RavenSdk.getInstance().trackError("1190", "injectNotify", "inject notify callback failed, hmJSContext not valid.");
            return;
        }
        if (jsPage == null) {
            PayLogger.warn("HummerBase", "UPHMManager", "inject notify callback failed, jsPage is null.");
            PayTracker.getInstance().newErrorEvent("hummer_error","inject notify callback failed, jsPage is null.","").track();
            RavenSdk.getInstance().trackError("1190", "injectNotify", "inject notify callback failed, jsPage is null.");
            return;
        }
        // The handler is passed to hmContext.a together with the current jsPage and the name
        // notifyCaller.
        hmContext.a(jsPage, "notifyCaller", new com.didi.hummer.core.engine.a.a_2() {
            @Override
            public Object a(Object... args) {
                // With a null listener, every call returns null and does nothing else.
                if (notifyListener != null) {
                    JSONObject params = null;
                    try {
                        // args[0] is expected to be a Map. Any other value, or a missing argument,
                        // leaves params null after the error is logged and tracked, and the
                        // listener is still called with that null.
                        params = new JSONObject((Map) args[0]);
                    } catch (Exception e) {
                        PayLogger.exception("HummerBase", "UPHMManager", "parse notify params error.", e);
                        PayTracker.getInstance().newErrorEvent("hummer_error","Convert JSValue error","").withThrowable(e).track();
                        RavenSdk.getInstance().trackError("1190", "UPHMManager_injectNotify_registerJSFunction_jsonformat", ThrowableFormatter.formatStackTrace(e));
                    }
                    try {
                        // Exceptions from the listener are caught and tracked here. The handler
                        // returns null either way.
                        notifyListener.onNotifyData(params);
                    } catch (Exception e) {
                        PayLogger.exception("HummerBase", "UPHMManager", "invoke notify callback error.", e);
                        PayTracker.getInstance().newErrorEvent("hummer_error","Invoke callback error","").withThrowable(e).track();
                        RavenSdk.getInstance().trackError("1190", "UPHMManager_injectNotify_registerJSFunction_notifyCaller", ThrowableFormatter.formatStackTrace(e));
                        return null;
                    }
                }
                return null;
            }
        });

    }

    /**
     * 将数据共享给JS页面
     *
     * @param data params
     */
    public void injectData(Map<String, Object> data) {
        if (hmContext != null) {
            PayLogger.info("HummerBase", "UPHMManager", "inject data, set __UP_PDATA = " + new Gson().toJson(data));
            // data must be non-null and must accept put. A non-empty string in didipayChannelId is
            // copied to trafficSourceChannelId in the caller's own map, so {didipayChannelId:
            // "c1"} becomes {didipayChannelId: "c1", trafficSourceChannelId: "c1"}. An empty
            // string or a non-string value adds nothing.
            if(data.containsKey("didipayChannelId") && data.get("didipayChannelId") instanceof String
                    && !TextUtils.isEmpty((String) data.get("didipayChannelId"))){
                data.put("trafficSourceChannelId", data.get("didipayChannelId"));
            }
            // The map is handed, under the key __UP_PDATA, to the object returned by
            // hmContext.l().
            hmContext.l().a("__UP_PDATA", data);
        } else {
            PayLogger.error("HummerBase", "UPHMManager", "inject data failed, hmJSContext not valid.");
            PayTracker.getInstance().newErrorEvent("hummer_error","inject data failed, hmJSContext not valid.","").track();
            RavenSdk.getInstance().trackError("1190", "UPHMManager_injectNotify", "inject data failed, hmJSContext not valid");
        }
    }

    /**
     * 执行Hummer JS
     *
     * @param javascriptStr Js内容
     * @param evaluateCallback 监听
     */
    public void evaluateJs(String javascriptStr, final EvaluateCallback evaluateCallback) {
        // evaluate covers only the script call and the page lookup, while total also spans the
        // callback, didCreated and logging. For example, 40 ms evaluate, 5 ms callback and 3 ms
        // didCreated give a total of about 48 ms.
        long startTime = System.currentTimeMillis();
        long evaluateStartTime = System.currentTimeMillis();
        PayLogger.info("HummerBase", "UPHMManager", "evaluateJs...");
        hmContext.b(javascriptStr);
        // jsPage is reassigned on every call, so a failed evaluation replaces an earlier page with
        // null, and the lifecycle methods then do nothing.
        jsPage = hmContext.j();
        long evaluateCost = System.currentTimeMillis() - evaluateStartTime;
        long callbackCost;
        long didCreateCost;
        if (jsPage != null) {
            long callbackStartTime = System.currentTimeMillis();
            if (evaluateCallback != null) {
                // The callback runs before didCreated, so onSuccess can bind notifyCaller before
                // the page receives didCreated.
                evaluateCallback.onSuccess(jsPage);
            }
            callbackCost = System.currentTimeMillis() - callbackStartTime;

            long notifyDidCreateStartTime = System.currentTimeMillis();
            notifyDidCreated();
            didCreateCost = System.currentTimeMillis() - notifyDidCreateStartTime;
        } else {
            PayLogger.error("HummerBase", "UPHMManager", "create jsPage failed.");
            long callbackStartTime = System.currentTimeMillis();
            if (evaluateCallback != null) {
                evaluateCallback.onFailure();
            }
            callbackCost = System.currentTimeMillis() - callbackStartTime;
            PayTracker.getInstance().newErrorEvent("hummer_error","evaluate js error.","").param("jsEngine", HummerManager.getInstance().getBizId()).track();
            RavenSdk.getInstance().trackError("1190", "UPHMManager_evaluateJs", "evaluate js error");
            // No didCreated is sent on failure, so its cost is reported as zero.
            didCreateCost = 0;
        }
        long totalCost = System.currentTimeMillis() - startTime;
        PayLogger.info("HummerBase", "UPHMManager", "evaluateJs completed, total cost:" + totalCost + "ms." +
                " detail: evaluate:" + evaluateCost + "ms," +
                " callback:" + callbackCost + "ms," +
                " didCreated:" + didCreateCost + "ms.");

        // The same six values also go to Raven under UPHMManager_evaluateCost. success is true
        // only when a page was produced.
        PayTracker.getInstance().newEvent("hummer_base").eventName("evaluateCost")
                .param("jsEngine", HummerManager.getInstance().getBizId())
                .param("success", jsPage != null)
                .param("evaluate", evaluateCost)
                .param("callback", callbackCost)
                .param("didCreated", didCreateCost)
                .param("totalCost", totalCost)
                .track();

        HashMap<String, Object> evaluateCostEvent = new HashMap<>();
        evaluateCostEvent.put("jsEngine", HummerManager.getInstance().getBizId());
        evaluateCostEvent.put("success", jsPage != null);
        evaluateCostEvent.put("evaluate", evaluateCost);
        evaluateCostEvent.put("callback", callbackCost);
        evaluateCostEvent.put("didCreated", didCreateCost);
        evaluateCostEvent.put("totalCost", totalCost);
        RavenSdk.getInstance().trackEvent("1190", "UPHMManager_evaluateCost", evaluateCostEvent);
    }

    /**
     * 通知页面已创建
     */
    public void notifyDidCreated() {
        // Can also be called outside evaluateJs. Each call passes didCreated again, and before any
        // page exists it does nothing.
        if (jsPage != null) {
            PayLogger.info("HummerBase", "UPHMManager", "invoke didCreated...");
            jsPage.a("didCreated");
        }
    }

    @Override
    public void willAppear() {
        if (jsPage != null) {
            PayLogger.info("HummerBase", "UPHMManager", "invoke willAppear...");
            jsPage.a("willAppear");
        }
    }

    @Override
    public void didAppear() {
        if (jsPage != null) {
            PayLogger.info("HummerBase", "UPHMManager", "invoke didAppear...");
            jsPage.a("didAppear");
        }
    }

    @Override
    public void willDisappear() {
        if (jsPage != null) {
            PayLogger.info("HummerBase", "UPHMManager", "invoke willDisappear...");
            jsPage.a("willDisappear");
        }
    }

    @Override
    public void didDisappear() {
        if (jsPage != null) {
            PayLogger.info("HummerBase", "UPHMManager", "invoke didDisappear...");
            jsPage.a("didDisappear");
        }
    }

    /**
     * UPHMBaseView sends this when it is detached from the window, before it calls e() on the
     * context.
     */
    @Override
    public void didComplete() {
        if (jsPage != null) {
            PayLogger.info("HummerBase", "UPHMManager", "invoke didComplete...");
            jsPage.a("didComplete");
        }
    }

    /**
     * ======================回调接口=========================
     */
    public interface EvaluateCallback {
        /**
         * 执行Hummer Js回调
         *
         * @param jsPage js页面
         */
        void onSuccess(JSContext jsPage);

        /**
         * Called when the context returned no page. Failure is then tracked, and no didCreated is
         * sent.
         */
        void onFailure();
    }

}
