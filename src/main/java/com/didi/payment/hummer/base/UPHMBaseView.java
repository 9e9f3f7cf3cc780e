/*
 * Embeds a Hummer page as a view: every constructor chains to the three-argument one, which builds
 * a UPHMManager with this view as the layout and then calls RavenHelper.initRaven. Callers may set
 * a router factory and inject data, and then evaluateJs runs the script. On success the view
 * registers itself as the notify listener, so JS notifications arrive in onNotifyData and go on to
 * handleNotify. Attaching to and detaching from the window relay willAppear and didComplete to the
 * manager.
 */
package com.didi.payment.hummer.base;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.render.style.HummerLayout;
import com.didi.payment.base.lifecycle.ILifecycle;
import com.didi.payment.base.log.PayLogger;
import com.didi.payment.base.router.impl.UPRouterFactory;
import com.didi.payment.hummer.error.RavenHelper;
import com.didi.payment.hummer.manager.NotifyListener;
import com.didi.payment.hummer.manager.UPHMManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * Hummer View基类
 */
public abstract class UPHMBaseView extends HummerLayout implements HummerHost, NotifyListener {

    private UPHMManager manager;

    public UPHMBaseView(Context context) {
        this(context, null);
    }

    public UPHMBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UPHMBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        PayLogger.info("HummerBase", "UPHMBaseView", "create view");
        initManager();
        RavenHelper.initRaven(context);
    }

    /**
     * 初始化UP统一提供的Manager
     */
    private void initManager() {
        PayLogger.info("HummerBase", "UPHMBaseView", "init UPHMManager");
        manager = new UPHMManager(getContext(), this);
    }

    public ILifecycle getILifecycle() {
        return manager;
    }

    /**
     * 注入数据给Hummer页面
     *
     * @param data params
     */
    public void injectData(Map<String, Object> data) {
        // Null data is ignored rather than forwarded. UPHMManager.injectData may add a
        // trafficSourceChannelId entry to this same map.
        if (manager != null && data != null) {
            manager.injectData(data);
        }
    }

    /**
     * 支持使用方自定义Router
     *
     * @param routerFactory 使用方自定义的Router工厂类
     */
    public void setRouterFactory(UPRouterFactory routerFactory) {
        if (manager != null) {
            manager.setRouterFactory(routerFactory);
        } else {
            PayLogger.warn("HummerBase", "UPHMBaseView", "set router factory failed.");
        }
    }

    /**
     * 执行Hummer Js
     *
     * @param javascriptStr Hummer JS content
     */
    public void evaluateJs(String javascriptStr) {
        // The constructor assigns manager, so it is set here. The listener is bound only inside
        // onSuccess, because UPHMManager.injectNotify needs the page object that evaluateJs has
        // just stored.
        manager.evaluateJs(javascriptStr, new UPHMManager.EvaluateCallback() {
            @Override
            public void onSuccess(JSContext jsPage) {
                PayLogger.info("HummerBase", "UPHMBaseView", "evaluateJs success.");
                manager.injectNotify(UPHMBaseView.this);
            }

            @Override
            public void onFailure() {
                PayLogger.error("HummerBase", "UPHMBaseView", "evaluateJs failed.");
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PayLogger.info("HummerBase", "UPHMBaseView", "view attached");
        if (getILifecycle() != null) {
            PayLogger.info("HummerBase", "UPHMBaseView", "invoke willAppear");
            getILifecycle().willAppear();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PayLogger.info("HummerBase", "UPHMBaseView", "view detached");
        if (getILifecycle() != null) {
            PayLogger.info("HummerBase", "UPHMBaseView", "invoke didComplete");
            // didComplete is sent before the manager's context gets its e() call, so the page
            // receives it first.
            getILifecycle().didComplete();
        }
        if (manager.getHmContext() != null) {
            manager.getHmContext().e();
        }
    }

    @Override
    public final void onNotifyData(JSONObject params) {
        PayLogger.info("HummerBase", "UPHMBaseView", "receive notify data: " + params.toString());
        handleNotify(params);
    }

}
