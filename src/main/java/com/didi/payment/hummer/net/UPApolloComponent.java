/*
 * Binds the script name "UPApollo" to UPApollo through the BaseInvoker hooks createInstance and
 * invoke. invoke casts the target to UPApollo and forwards the method name and raw arguments to
 * callApolloMethod.
 */
package com.didi.payment.hummer.net;

public class UPApolloComponent extends com.didi.hummer.render.component.base.BaseInvoker {

    @Override
    public String getName() {
        return "UPApollo";
    }

    @Override
    protected Object invoke(Object object, String name, Object[] args) {
        return callApolloMethod((UPApollo) object, name, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return createUPApollo(context, args);
    }

    protected UPApollo createUPApollo(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return new UPApollo();
    }

    protected Object callApolloMethod(UPApollo object, String name, Object[] args) {
        Object result = null;
        switch (name) {
            case "getApolloValue":
                // Each argument is optional. A missing or null slot becomes null, and any other
                // value goes through String.valueOf, so a number 7 arrives as "7".
                String apolloId = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                String key = args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null;
                String defaultValue = args.length > 2 && args[2] != null ? String.valueOf(args[2]) : null;
                result = UPApollo.getApolloValue(apolloId, key, defaultValue);
                break;
            // Unknown method names fall through, and the call returns null.
            default:
        }
        return result;
    }
}
