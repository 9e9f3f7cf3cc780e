/*
 * Registers UPLoadingView for scripts. Instances are built from an optional namespace string, and
 * only "start" and "stop" are dispatched, neither taking arguments. Any other function name does
 * nothing, and every call returns null.
 */
package com.didi.pay.widget;

public class LoadingViewComponent extends com.didi.hummer.render.component.base.BaseInvoker {
    @Override
    public String getName() {
        return "UPLoadingView";
    }

    @Override
    protected Object invoke(Object instance, String funcName, Object[] args) {
        return invokeMethod((UPLoadingView) instance, funcName, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        return createLoadingView(engine, args);
    }

    protected UPLoadingView createLoadingView(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        // A missing or null first argument leaves the namespace null. Any other value is
        // stringified.
        String $namespace = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
        return new UPLoadingView(context, engine, $namespace);
    }

    protected Object invokeMethod(UPLoadingView instance, String funcName, Object[] args) {
        switch (funcName) {
            case "stop":
                instance.stop();
                break;
            case "start":
                instance.start();
                break;
        }
        return null;
    }
}
