/*
 * Bridges script calls to UPActivityIndicator: createInstance builds one from an optional numeric
 * type and width, and invoke casts the stored instance and routes each call by function name to
 * start or stop its animation. Names that match no case are ignored, and every call returns null.
 */
package com.didi.pay.widget;

public class ActivityIndicatorComponent extends com.didi.hummer.render.component.base.BaseInvoker {
    @Override
    public String getName() {
        return "UPActivityIndicator";
    }

    @Override
    protected Object invoke(Object instance, String funcName, Object[] args) {
        return invokeMethod((UPActivityIndicator) instance, funcName, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        return createActivityIndicator(engine, args);
    }

    protected UPActivityIndicator createActivityIndicator(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        // A missing or null argument defaults to zero. A non-numeric argument fails the Number
        // cast with a ClassCastException.
        int $type = args.length > 0 && args[0] != null ? ((Number) args[0]).intValue() : 0;
        float $width = args.length > 1 && args[1] != null ? ((Number) args[1]).floatValue() : 0f;
        return new UPActivityIndicator(context, engine, $type, $width);
    }

    protected Object invokeMethod(UPActivityIndicator instance, String funcName, Object[] args) {
        switch (funcName) {
            case "startAnimating":
                instance.startAnimating();
                break;
            case "stopAnimating":
                instance.stopAnimating();
                break;
        }
        return null;
    }
}
