/*
 * Routes script calls on "UPBusinessInfo" to UPBusinessInfo. createInstance builds a new object
 * each time that hook runs, and invoke passes the method name and raw arguments to
 * callBusinessInfoMethod.
 */
package com.didi.payment.hummer.net;

public class UPBusinessInfoComponent extends com.didi.hummer.render.component.base.BaseInvoker {

    @Override
    public String getName() {
        return "UPBusinessInfo";
    }

    @Override
    protected Object invoke(Object object, String name, Object[] args) {
        return callBusinessInfoMethod((UPBusinessInfo) object, name, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return createUPBusinessInfo(context, args);
    }

    protected UPBusinessInfo createUPBusinessInfo(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return new UPBusinessInfo();
    }

    protected Object callBusinessInfoMethod(UPBusinessInfo object, String name, Object[] args) {
        Object result = null;
        switch (name) {
            case "getChannelIdByAppId":
                // A missing or null first argument gives a null appId. Otherwise it is
                // stringified, so a numeric id 1001 becomes "1001".
                String appId = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
                result = UPBusinessInfo.getChannelIdByAppId(appId);
                break;
            // Any other name returns null without calling anything.
            default:
        }
        return result;
    }
}
