/*
 * Static entry points for the router. init stores the application and loads the host route store,
 * route builds a navigation request for a path, and function creates a typed function handle.
 */
package com.didi.drouter.facade;

import android.app.Application;

import com.didi.drouter.context.DRouterContext;
import com.didi.drouter.function.RouterFunction;
import com.didi.drouter.router.RouteBuilder;
import com.didi.drouter.store.RouterStore;

public class DRouterFacade {

    public static Application getApplication() {
        return DRouterContext.getApplication();
    }

    public static void init(Application application) {
        DRouterContext.setApplication(application);
        RouterStore.load("host", true);
    }

    public static RouteBuilder route(String path) {
        return RouteBuilder.build(path);
    }

    /**
     * A null interface class throws a RuntimeException at once, inside RouterFunction.create.
     */
    public static <T> RouterFunction<T> function(Class<T> interfaceClazz) {
        return RouterFunction.create(interfaceClazz);
    }
}
