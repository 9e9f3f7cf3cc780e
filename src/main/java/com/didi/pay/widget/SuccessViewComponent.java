/*
 * Lets scripts create a UPSuccessView from an optional namespace and trigger its single "animate"
 * action. Other function names fall through the switch without effect, and every call returns
 * null.
 */
package com.didi.pay.widget;

public class SuccessViewComponent extends com.didi.hummer.render.component.base.BaseInvoker {
    @Override
    public String getName() {
        return "UPSuccessView";
    }

    @Override
    protected Object invoke(Object instance, String funcName, Object[] args) {
        return invokeMethod((UPSuccessView) instance, funcName, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        return createSuccessView(engine, args);
    }

    protected UPSuccessView createSuccessView(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        // A null or absent first argument keeps the namespace null.
        String $namespace = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
        return new UPSuccessView(context, engine, $namespace);
    }

    protected Object invokeMethod(UPSuccessView instance, String funcName, Object[] args) {
        switch (funcName) {
            case "animate":
                instance.animate();
                break;
        }
        return null;
    }
}
