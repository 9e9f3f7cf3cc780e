/*
 * Routes script calls to MFEContext by method name, creating a new MFEContext for each script
 * instance regardless of the constructor arguments.
 */
package com.valrelin.info;

import com.didi.hummer.render.component.base.BaseInvoker;

public class MFEContextComponent extends BaseInvoker {
    @Override
    protected Object invoke(Object target, String method, Object[] args) {
        return dispatchCall((MFEContext) target, method, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext value, Object[] args) {
        return createContext(value, args);
    }

    protected MFEContext createContext(com.didi.hummer.core.engine.JSContext value, Object[] args) {
        return new MFEContext();
    }

    /**
     * Dispatches on the name alone, since each MFEContext method is static and takes no arguments;
     * an unrecognised name returns null.
     */
    protected Object dispatchCall(MFEContext target, String method, Object[] args) {
        switch (method) {
            case "deviceInfo":
                return MFEContext.deviceInfo();
            case "userInfo":
                return MFEContext.userInfo();
            case "appInfo":
                return MFEContext.appInfo();
            case "location":
                return MFEContext.location();
            default:
                return null;
        }
    }

    @Override
    public String getName() {
        // Matches the simple name of MFEContext.
        return "MFEContext";
    }
}
