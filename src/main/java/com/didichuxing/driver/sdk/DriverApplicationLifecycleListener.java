/*
 * Central application lifecycle hub that forwards each lifecycle callback to every
 * LifecycleListener found by ComponentLoader and records launch timing around them. Each listener
 * is wrapped in its own try/catch, so one that throws cannot stop the rest. onCreate sets up
 * logging in every process, but only the main process goes on to configure remote toggles,
 * networking, HTTP DNS and background SDKs before the listeners run. After the listeners, it
 * starts IM, the Swarm bundles and the dynamic module manager on BackgroundExecutor. It also
 * counts resumed activities on DriverApplication and, as the default uncaught-exception handler,
 * logs each crash before handing it to the handler that was installed before it.
 */
package com.didichuxing.driver.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.didi.dynamic.manager.DynamicModuleManager;
import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.didi.sdk.onehotpatch.downloader.HotPatchDownloadListener;
import com.didi.sdk.push.TransAdapter;
import com.didi.security.wireless.adapter.SecurityAdapter;
import com.didi.security.wireless.adapter.SecurityCallback;
import com.didi.security.wireless.adapter.SignInterceptor;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.apollo.sdk.ApolloParams;
import com.didichuxing.driver.log.LoggerManager;
import com.didichuxing.driver.sdk.app.DeviceInfoFacade;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.driver.sdk.im.IMUtils;
import com.didichuxing.driver.sdk.lang.LanguageManager;
import com.didichuxing.driver.sdk.launchtime.LaunchTimeTracker;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.massinit.MasSdkInitializer;
import com.didichuxing.driver.sdk.swarm.Activator;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.registry.ComponentLoader;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.util.Converter;
import com.didichuxing.foundation.util.TypeResolver;
import com.didichuxing.mas.sdk.quality.init.MASSDK;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.omega.sdk.common.utils.CommonUtil;
import com.didichuxing.omega.sdk.common.utils.OLog;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.didichuxing.security.safecollector.SafeCollector;
import com.didichuxing.swarm.launcher.SwarmLauncher;
import com.garvidor.didi.lib.SecurityLib;
import com.squareup.leakcanary.LeakCanary;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import didihttp.StatisticalCallback;
import didihttp.StatisticalContext;
import didihttpdns.HttpDnsManager;
import didihttpdns.model.HttpDnsConfig;
import didinet.EventTracker;
import didinet.NetEngine;
import didinet.ToggleProvider;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class DriverApplicationLifecycleListener
        extends AbstractApplicationLifecycleListener
        implements Application.ActivityLifecycleCallbacks, Thread.UncaughtExceptionHandler {

    private static final String tag = DriverApplicationLifecycleListener.class.getSimpleName();

    /**
     * Loaded once for the class; every dispatch loop below iterates this same set in the loader's
     * order.
     */
    private static final ComponentLoader<LifecycleListener> lifecycleListeners = ComponentLoader.load(LifecycleListener.class);

    /**
     * Static, so it is read when the class initialises, before the constructor replaces the
     * default handler; it therefore holds the previous handler, possibly null, never this
     * instance.
     */
    private static final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    public DriverApplicationLifecycleListener() {

        // From here on, threads without their own handler send uncaught exceptions to
        // uncaughtException below.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void onAttachBaseContext(AppContext appContext, Context base) {
        // Outer timing span for the phase; each listener gets its own span named
        // ClassName.onAttachBaseContext inside it.
        LaunchTimeTracker.getInstance().markStart("Application.onAttachBaseContext", true);
        for (LifecycleListener listener : lifecycleListeners) {
            LaunchTimeTracker.getInstance().markStart(listener.getClass().getSimpleName() + ".onAttachBaseContext", false);
            // A Throwable from one listener is logged and the loop goes on, so later listeners
            // still run and their end marks are still recorded.
            try {
                listener.onAttachBaseContext(appContext, base);
            } catch (Throwable e) {
                Logger.getInstance().e(Log.getStackTraceString(e));
            }
            LaunchTimeTracker.getInstance().markEnd(listener.getClass().getSimpleName() + ".onAttachBaseContext", false);
        }
        LaunchTimeTracker.getInstance().markEnd("Application.onAttachBaseContext", true);
    }

    @Override
    public void onCreate(final AppContext appContext) {

        // Runs first and in every process, ahead of the main-process check below.
        SafeCollector.init(appContext.getApplication().getApplicationContext());

        LaunchTimeTracker.getInstance().markStart("Application.onCreate", true);

        // Registered in every process, so onActivityResumed and onActivityPaused adjust
        // activeCount wherever activities run.
        registerActivityCallbacks(appContext);

        warmUpAsyncTask(appContext);

        LoggerManager.getInstance().initLoggerSdk(appContext.getApplication());

        // Secondary processes stop here: no SDK setup, no listener onCreate, no background launch.
        if (!appContext.isMainProcess()) {
            return;
        }

        // Runs synchronously before the listeners, so ApolloClient and NetEngine are configured by
        // the time any listener's onCreate executes.
        initBackgroundSdks(appContext);

        for (LifecycleListener listener : lifecycleListeners) {
            LaunchTimeTracker.getInstance().markStart(listener.getClass().getSimpleName() + ".onCreate", false);
            try {
                listener.onCreate(appContext);
            } catch (Throwable e) {
                Logger.getInstance().e(Log.getStackTraceString(e));
            }
            LaunchTimeTracker.getInstance().markEnd(listener.getClass().getSimpleName() + ".onCreate", false);
        }

        // Queued only after every listener's onCreate has returned; IM, Swarm launch and the
        // dynamic module manager then start off the main thread, in that order.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                IMUtils.initIM();
                SwarmLauncher.getInstance().launch(appContext.getApplication(), new Activator(appContext),
                        Activator.bundleNames.toArray(new String[Activator.bundleNames.size()]));
                initHotPatch(appContext);
            }
        });

        LaunchTimeTracker.getInstance().markEnd("Application.onCreate", true);
    }

    @Override
    public void onConfigurationChanged(AppContext appContext, Configuration newConfig) {
        // Same isolation as the loops above: each listener gets the call even if an earlier one
        // throws.
        for (LifecycleListener listener : lifecycleListeners) {
            try {
                listener.onConfigurationChanged(appContext, newConfig);
            } catch (Throwable e) {
                Logger.getInstance().e(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onLowMemory(AppContext appContext) {
        for (LifecycleListener listener : lifecycleListeners) {
            try {
                listener.onLowMemory(appContext);
            } catch (Throwable e) {
                Logger.getInstance().e(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onTrimMemory(AppContext appContext, int level) {
        for (LifecycleListener listener : lifecycleListeners) {
            try {
                listener.onTrimMemory(appContext, level);
            } catch (Throwable e) {
                Logger.getInstance().e(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onTerminate(AppContext appContext) {
        for (LifecycleListener listener : lifecycleListeners) {
            try {
                listener.onTerminate(appContext);
            } catch (Throwable e) {
                Logger.getInstance().e(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onProcessExit(AppContext appContext) {
        for (LifecycleListener listener : lifecycleListeners) {
            try {
                listener.onProcessExit(appContext);
            } catch (Throwable e) {
                Logger.getInstance().e(Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        // Incremented on resume and decremented on pause, so it counts activities currently
        // resumed; when activity A opens B, A pauses (1 to 0) before B resumes (0 to 1).
        DriverApplication.getInstance().activeCount++;

        LaunchTimeTracker.getInstance().scheduleReport(activity.getApplicationContext());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DriverApplication.getInstance().activeCount--;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        // Logs the raw stack trace first; handleCrash then writes the full report and forwards the
        // crash.
        try {
            OLog.d(Log.getStackTraceString(throwable));

            handleCrash(thread, throwable);
        } catch (Throwable ex) {
            OLog.e("Crashed again in handle exception!!!", ex);
            if (defaultExceptionHandler != null) {
                defaultExceptionHandler.uncaughtException(thread, throwable);
            }
        }
    }

    private void registerActivityCallbacks(AppContext appContext) {
        appContext.getApplication().registerActivityLifecycleCallbacks(this);
    }

    /**
     * 执行一个AsyncTask以确保AsyncTask已被加载
     */
    private static void warmUpAsyncTask(AppContext appContext) {

        // Only below API 22 (LOLLIPOP_MR1); calling this from onCreate means AsyncTask is first
        // used on the main thread.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }
            }.execute();
        }
    }

    private static void initBackgroundSdks(final AppContext appContext) {

        // Initialised before initNetwork, whose toggle provider and param getter query
        // ApolloClient.
        LaunchTimeTracker.getInstance().markStart("initApolloSdk", false);
        ApolloClient.init(appContext.getApplication());
        LaunchTimeTracker.getInstance().markEnd("initApolloSdk", false);

        LaunchTimeTracker.getInstance().markStart("initNetwork", false);
        initNetwork(appContext);
        LaunchTimeTracker.getInstance().markEnd("initNetwork", false);

        // These setups are queued and may still be running while the listeners' onCreate methods
        // execute; nothing here waits for them.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                LeakCanary.install(appContext.getApplication());

                // Builds Glide's singleton now on this worker thread rather than on the first
                // image load.
                Glide.get(appContext.getApplication());

                // Constructed only for its side effects; the instance is not kept.
                new MasSdkInitializer(appContext);

                initSecuritySdk(appContext);

                TtsFacade.release();
            }
        });
    }

    public static void initOmegaSdk(AppContext appContext) {
        // An empty local channel falls back to AppUtil.getChannelId(); a non-empty one is used as
        // is.
        String localChannelString = AppUtil.getLocalChannel();
        OmegaSDK.setChannel(StringUtils.isEmpty(localChannelString) ? AppUtil.getChannelId() :
                localChannelString);
        OmegaSDK.setDidiDeviceId(SecurityLib.getDeviceId(appContext.getApplication()));
        // The upload host is overridden only when the region is none of the three named ones.
        if (RegionUtils.isNotRegion("china") &&
                RegionUtils.isNotRegion("hongkong") &&
                RegionUtils.isNotRegion("taiwan")) {
            OmegaSDK.setUploadHost("stats-upload.example");
        }
        // Providers rather than values are registered, so each call returns whatever the device
        // info, language or session holds at that moment.
        Omega.setGetDailingCountryCode(new OmegaConfig.IGetDailingCountryCode() {
            @Override
            public String getDailingCountryCode() {
                return DeviceInfoFacade.getInstance().getCountryCode();
            }
        });

        Omega.setCustomLocale(new OmegaConfig.ILocale(){
            @Override
            public String getLocale() {
               return  LanguageManager.getInstance().getLocale();
            }
        });
        OmegaSDK.setGetPhone(new OmegaConfig.IGetPhone() {
            @Override
            public String getPhone() {
                return SessionInfoFacade.getInstance().getDriverPhone();
            }
        });

        OmegaSDK.setGetUid(new OmegaConfig.IGetUid() {
            @Override
            public String getDidiPassengerUid() {
                return SessionInfoFacade.getInstance().getDriverIdString();
            }
        });

        OmegaSDK.setGetCityId(new OmegaConfig.IGetCityId() {
            @Override
            public int getCityId() {
                // "42" gives 42; an empty, null or non-numeric city id throws
                // NumberFormatException and yields 0.
                try {
                    return Integer.parseInt(SessionInfoFacade.getInstance().getCityId());
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        });
        // Automatic UI tracking is on unless the omega_close_auto_ui toggle is enabled; the toggle
        // is read once here.
        OmegaSDK.switchFullUIAutoTracker(!ApolloClient.getToggle("omega_close_auto_ui").isEnabled());
        // All providers and settings above are set before init, which runs last.
        OmegaSDK.init(appContext.getApplication());
    }

    private static void initSecuritySdk(AppContext appContext) {

        String appKey = (String) appContext.getConfig(appContext.getApplication().getPackageName()
                + ".security.appkey");
        // Init failures are logged, not rethrown, so the background task still reaches
        // TtsFacade.release.
        try {
            SecurityAdapter.init(appContext.getApplication(), new SecurityCallback() {

                // Each getter reads the session on every call, so changes after init are returned.
                @Override
                public String getPhone() {
                    return SessionInfoFacade.getInstance().getDriverPhone();
                }

                @Override
                public String getUid() {
                    return SessionInfoFacade.getInstance().getDriverIdString();
                }

                @Override
                public String getTicket() {
                    return SessionInfoFacade.getInstance().getDriverTicket();
                }

                @Override
                public void onInit(int errNO) {
                }
            });
        } catch (Exception e) {
            Logger.getInstance().logException(tag, "Initialize security SDK error", e);
        }
    }

    private static void initNetwork(final AppContext appContext) {

        // Configures the shared NetEngine singleton in this order: toggles, event tracking,
        // per-request statistics, external params, then HTTP DNS and the trans adapter.
        NetEngine network = NetEngine.getInstance();
        network.init(appContext.getApplication());
        network.setToggleProvider(new ToggleProvider() {

            @Override
            public Toggle getToggle(final String key) {
                // Adapts ApolloConfig to NetEngine's Toggle: a missing config maps to Toggle.EMPTY
                // and missing params to Params.EMPTY, so callers get no null; param lookups go to
                // the captured ApolloParams with the caller's default.
                final ApolloConfig config = ApolloClient.getToggle(key);
                return (config == null) ? Toggle.EMPTY :
                        new Toggle() {

                            @Override
                            public boolean isEnabled() {
                                return config.isEnabled();
                            }

                            @Override
                            public Params getParams() {
                                final ApolloParams params = config.getParams();
                                return params == null ? Params.EMPTY :
                                        new Params() {

                                            @Override
                                            public <T> T get(String name, T defaultValue) {
                                                return params.get(name, defaultValue);
                                            }
                                        };
                            }
                        };
            }
        });
        network.setEventTracker(new EventTracker() {

            @Override
            public void trackEvent(String eventId, String label, Map map) {
                OmegaSDK.trackEvent(eventId, label, map);
            }
        });
        network.setStatisticalCallback(new StatisticalCallback() {
            @Override
            public void onStatistics(StatisticalContext context) {
                Map<String, Object> eventAttr = new HashMap<>();
                // The URL is put first; writeTo then adds the context's own fields, and would
                // replace the url entry if it writes one under that key.
                eventAttr.put("url", context.call().request().url().toString());
                context.writeTo(eventAttr);
                MASSDK.trackHttpTransactionEvent(eventAttr);
            }
        });
        network.setParamGetter(new NetEngine.ParamGetter() {

            @Override
            public NetEngine.ExternalParam getExternalParam() {
                NetEngine.ExternalParam config = new NetEngine.ExternalParam();
                // 1 when DriverApplication reports foreground, otherwise 2.
                config.setAppState(DriverApplication.getInstance().isInForeground() ? 1 : 2);
                try {
                    // A city id that does not parse leaves the city unset rather than sending 0,
                    // unlike Omega's getCityId.
                    config.setCityId(Integer.parseInt(SessionInfoFacade.getInstance().getCityId()));
                } catch (NumberFormatException e) {/* 不设置即可 */}
                // Flow mark 1 is set only when the flow_mark toggle is on and the session channel
                // id equals this literal; otherwise the field keeps its default.
                if (ApolloClient.getToggle("flow_mark").isEnabled() && "20679".equals(SessionInfoFacade.getInstance
                        ().getChannelId())) {
                    config.setFlowMark(1);
                }
                return config;
            }
        });

        // HTTP DNS resolves the hosts listed in ServerConfig.hkHosts, with SignConverterFactory
        // passed as its interceptor provider.
        HttpDnsConfig didiHTTPDNSConfig = new HttpDnsConfig();
        didiHTTPDNSConfig.module = "httpdns_android_driver";
        didiHTTPDNSConfig.serverUrl = "https://httpdns.example/d?";
        didiHTTPDNSConfig.hosts = Arrays.asList(ServerConfig.hkHosts);
        HttpDnsManager.getInstance().init(appContext.getApplication(), didiHTTPDNSConfig, new HttpDnsManager.Callback() {}, new SignConverterFactory());
        network.setTransAdapter(new TransAdapter());
    }


    /**
     * Supplies HTTP DNS with an OkHttp Interceptor by finding a registered Converter from
     * RpcInterceptor<HttpRpcRequest, HttpRpcResponse> to Interceptor and applying it to a new
     * SignInterceptor; with no match it returns a pass-through interceptor.
     */
    private static class SignConverterFactory implements HttpDnsManager.InterceptorProvider {

        final ComponentLoader<Converter> converterLoader = ComponentLoader.load(Converter.class);

        /**
         * This anonymous converter exists so TypeResolver can derive the source type compared in
         * getInterceptor; its convert body returns null.
         */
        final Type responseType = TypeResolver.resolve(new Converter<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>, Interceptor>() {

            @Override
            public Interceptor convert(RpcInterceptor<HttpRpcRequest, HttpRpcResponse> rpc, Object... args) {
                return null;
            }
        });

        /**
         * Used when no converter matches: it logs and forwards the request unchanged.
         */
        final Interceptor fallbackConverter = new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Log.d("InterceptorTest", "convert failed");
                return chain.proceed(chain.request());
            }
        };

        @Override
        public Interceptor getInterceptor(Request request) {
            // Scans the loaded converters and returns on the first whose source type equals
            // responseType and whose target is Interceptor; each call converts a fresh
            // SignInterceptor, passing the request as an extra argument.
            for (Converter loader : converterLoader) {
                Log.d("InterceptorTest", loader.toString());
                if (responseType.equals(loader.getSourceType()) && Interceptor.class.equals(loader.getTargetType())) {

                    Log.d("InterceptorTest", "convert success");
                    return (Interceptor) loader.convert(new SignInterceptor(), request);
                }
            }
            return fallbackConverter;
        }
    }

    private void handleCrash(Thread thread, Throwable throwable) {

        if (thread == null || throwable == null) {
            OLog.e("Oops! handle null throwable");
        }

        // Report layout: header with the current thread's name, the package name as process,
        // exception class, message, then the trace, each line ending in CRLF.
        StringBuffer sb = new StringBuffer();
        sb.append("FATAL EXCEPTION:").append(Thread.currentThread().getName()).append("\r\n");
        sb.append("Process: ").append(DriverApplication.getInstance().getPackageName()).append("\r\n");
        sb.append(throwable.getClass().getName()).append("\r\n");
        sb.append(throwable.getMessage()).append("\r\n");
        sb.append(CommonUtil.getTraceInfo(throwable));

        Logger.getInstance().e("log", sb.toString());

        // With no previous handler the process is killed directly; otherwise the previous handler
        // decides what happens next.
        if (defaultExceptionHandler == null) {
            OLog.w("Oops!!!!!!!!!");
            Process.killProcess(Process.myPid());
        } else {

            defaultExceptionHandler.uncaughtException(thread, throwable);
        }
    }

    private void initHotPatch(AppContext appContext){
        String appKey = PatchManager.getAppKey(appContext.getApplication());
        DynamicModuleManager.setHost(PatchManager.getHost(appContext.getApplication()));
        DynamicModuleManager manager = DynamicModuleManager.getInstance(appContext.getApplication());
        // Only the app key, host and driver phone come from runtime state; city id, latitude and
        // longitude are fixed at -1 and the token is empty.
        int cityId = -1;
        double lat = -1;
        double lng = -1;
        String token = "";
        manager.setParams(appKey, SessionInfoFacade.getInstance().getDriverPhone(), cityId, lat, lng, token);
        manager.addDownloadListener(1, new HotPatchDownloadListener(appContext.getApplication()));
        // Started only after the parameters and the download listener are registered.
        manager.start();
    }
}
