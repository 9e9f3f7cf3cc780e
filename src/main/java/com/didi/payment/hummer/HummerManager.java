/*
 * Holds one process-wide object that sets up the Hummer JS runtime and the payment network client
 * for a business id. init stores the id and configures Hummer with a namespace, a log bridge to
 * PayLogger, a Glide image loader and an exception handler that reports through three channels. It
 * then initialises NetClient with a hostname check. The object also keeps a set of registered
 * classes and an optional context listener set through a fluent setter.
 */
package com.didi.payment.hummer;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.hummer.e.b;
import com.didi.payment.base.config.HostConfig;
import com.didi.payment.base.config.HostConfigManager;
import com.didi.payment.base.log.PayLogger;
import com.didi.payment.base.net.NetConfig;
import com.didi.payment.base.net.client.NetClient;
import com.didi.payment.base.tracker.PayTracker;
import com.didi.payment.hummer.error.GlideImageLoader;
import com.didi.payment.hummer.error.ThrowableFormatter;
import com.didi.raven.RavenSdk;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class HummerManager {
    private int bizId;

    private HummerManager() {
    }

    public static HummerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder class idiom: INSTANCE is created when getInstance first touches the holder, and class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final HummerManager INSTANCE = new HummerManager();
    }

    /**
     * bizId is final so that the anonymous exception handler can capture it; it is also stored in
     * the field for getBizId.
     */
    public void init(Application app, final int bizId) {
        this.bizId = bizId;
        com.didi.hummer.a_2.a(bizId);
        com.didi.hummer.a_2.a(app, new com.didi.hummer.b_2.a_2()
                // 设置命名空间
                .a("hummer_namespace_fin_cashier")
                // 设置JS执行环境日志监听器
                .a(new b.a_2() {
                    @Override
                    public void log(int type, String msg) {
                        PayLogger.info("HummerBase", "hummer-js", msg);
                    }
                })
                // 设置图片加载器
                .a(new GlideImageLoader())
                // 设置异常处理器
                .a(new com.didi.hummer.core.exception.a_2() {
                    @Override
                    public void onException(Exception e) {
                        PayLogger.error("HummerBase", "HummerBase", "js exception", e);
                        // The tracker event carries the business id under jsEngine, and Raven
                        // receives the stack trace formatted as text.
                        PayTracker.getInstance().event("hummer_error", "js exception", e.toString()).level(0).throwable(e).param("jsEngine", Integer.valueOf(bizId)).track();
                        RavenSdk.getInstance().trackError("1190"
                                , "js exception", ThrowableFormatter.formatStackTrace(e));
                    }
                })
                .a());
        NetClient.getInstance().init(app, new NetConfig.Builder()
                .setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        // Accepts a hostname only when config 0 exists and the name equals the
                        // host of its primary, secondary or tertiary URL; a null config rejects
                        // every host.
                        HostConfig config = HostConfigManager.getConfig(0);
                        boolean trusted = config != null && (TextUtils.equals(Uri.parse(config.getPrimaryUrl()).getHost(), s)
                                || TextUtils.equals(Uri.parse(config.getSecondaryUrl()).getHost(), s) || TextUtils.equals(Uri.parse(config.getTertiaryUrl()).getHost(), s));
                        return trusted;
                    }
                })
                .setParams(new HashMap()).build());
    }

    private HummerContextListener initListener;

    //自定义类集合
    private Set<Class> classes;

    /**
     * Null or empty lists are ignored, the set is created on first use, null elements are skipped,
     * and duplicates collapse because it is a HashSet.
     */
    public void registerClasses(List<Class> cls) {
        if (cls != null && !cls.isEmpty()) {
            if (classes == null) {
                classes = new HashSet<>();
            }
            for (Class c : cls) {
                if (c != null) {
                    classes.add(c);
                }
            }
        }
    }

    public int getBizId() {
        return bizId;
    }

    public HummerContextListener getInitListener() {
        return initListener;
    }


    /**
     * Returns this so that the call can be chained after getInstance.
     */
    public HummerManager setInitListener(HummerContextListener initListener) {
        this.initListener = initListener;
        return this;
    }
}
