/*
 * Sets up the hybrid web engine when the app is created, doing the work on a background executor
 * so that onCreate returns before the engine is ready. The setup first calls FusionEngine.init
 * with the driver phone as user id, a version number parsed from the city id, and a URL filter. It
 * then registers the fixed module list and then every class offered by ModuleProvider components
 * found through ComponentLoader. Each class is registered under the path in its HybridRoute
 * annotation. Classes without that annotation are skipped without any error.
 */
package com.didichuxing.driver.sdk.hybrid;

import android.app.Application;
import android.content.Context;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.BusinessAgent;
import com.didi.onehybrid.FusionConfig;
import com.didi.onehybrid.FusionEngine;
import com.didichuxing.driver.sdk.AbstractApplicationLifecycleListener;
import com.didichuxing.driver.sdk.AppContext;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.driver.sdk.hybrid.module.AbstractHybridModule;
import com.didichuxing.driver.sdk.hybrid.module.BusinessModule;
import com.didichuxing.driver.sdk.hybrid.module.EntranceModule;
import com.didichuxing.driver.sdk.hybrid.module.IMModule;
import com.didichuxing.driver.sdk.hybrid.module.PayModule;
import com.didichuxing.driver.sdk.hybrid.module.ImageModule;
import com.didichuxing.driver.sdk.hybrid.module.InfoModule;
import com.didichuxing.driver.sdk.hybrid.module.JavaScriptBridgeModule;
import com.didichuxing.driver.sdk.hybrid.module.LoginModule;
import com.didichuxing.driver.sdk.hybrid.module.NavModule;
import com.didichuxing.driver.sdk.hybrid.module.OrderModule;
import com.didichuxing.driver.sdk.hybrid.module.PageModule;
import com.didichuxing.driver.sdk.hybrid.module.RequestModule;
import com.didichuxing.driver.sdk.hybrid.module.RunningStateModule;
import com.didichuxing.driver.sdk.hybrid.module.ShareModule;
import com.didichuxing.foundation.registry.ComponentLoader;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.garvidor.didi.util.WebFilterHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@AutoRegister
public class FusionApplicationLifecycleListener extends AbstractApplicationLifecycleListener {

    /**
     * Built-in module classes, registered in this order before any provider modules; the list is
     * read-only so it cannot change at runtime.
     */
    private static final List<Class<? extends AbstractHybridModule>> HYBRID_MODULES = Collections
            .unmodifiableList(Arrays.asList(
                    JavaScriptBridgeModule.class, BusinessModule.class, EntranceModule.class,
                    ImageModule.class, InfoModule.class, LoginModule.class, NavModule.class, OrderModule.class,
                    PageModule.class, PayModule.class, RequestModule.class, RunningStateModule.class, ShareModule.class,
                    IMModule.class));

    @Override
    public void onCreate(AppContext appContext) {
        // The Application is read on the calling thread, and only that reference is handed to the
        // background task.
        final Application application = appContext.getApplication();
        // Engine setup runs asynchronously, so any use of FusionEngine right after onCreate may
        // run before init and registration finish.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 异步来做
                initFusionEngine(application);
            }
        });
    }

    private static void initFusionEngine(Application application) {
        // Init must come before the registerModule calls below, which run later in the same task;
        // the session values are read once, at this moment.
        FusionEngine.init(application, new FusionConfig.Builder()
                .setUserId(SessionInfoFacade.getInstance().getDriverPhone())
                .setHybridVersion(getHybridVersion())
                .setBusinessAgent(new BusinessAgent(application) {
                    @Override
                    public boolean isAllowedUrl(Context context, String url) {
                        // A page URL is allowed only when WebFilterHelper accepts its host.
                        return WebFilterHelper.isHostAllowed(url);
                    }
                }).build());

        for (Class<? extends AbstractHybridModule> moduleClass : HYBRID_MODULES) {
            registerModule(moduleClass);
        }

        // 注册新模块标记为 ModuleProvider 类型
        Iterable<ModuleProvider> moduleProviders = ComponentLoader.load(ModuleProvider.class);
        for (ModuleProvider moduleProvider : moduleProviders) {
            Class<? extends BaseHybridModule>[] moduleClasses = moduleProvider.getModuleClasses();
            // A provider that returns null or an empty array adds nothing.
            if (moduleClasses != null && moduleClasses.length > 0) {
                // 注册该 ModuleProvider 提供的所有 H5 模块
                for (Class<? extends BaseHybridModule> moduleClass : moduleClasses) {
                    registerModule(moduleClass);
                }
            }
        }
    }

    private static void registerModule(Class<? extends BaseHybridModule> moduleClass) {
        // Looks up the route path on the class itself; a missing annotation means the class is
        // never reachable by a path.
        HybridRoute hybridRouteAnnotation = moduleClass.getAnnotation(HybridRoute.class);
        if (hybridRouteAnnotation != null) {
            FusionEngine.registerModule(hybridRouteAnnotation.path(), moduleClass);
        }
    }

    private static int getHybridVersion() {
        try {
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
            // so "110" gives 110 while "abc" or null gives 0.
            return Integer.parseInt(SessionInfoFacade.getInstance().getCityId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
