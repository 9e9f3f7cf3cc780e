/*
 * Binds UPLogger to the script engine under the name "UPLogger" and routes each call by method
 * name to UPLogger's static methods. createInstance and invoke only delegate to the protected
 * createLogger and dispatchCall, which a subclass can override.
 */
package com.didi.payment.hummer.logger;

import com.didi.hummer.core.b.e;
import com.didi.hummer.render.component.base.BaseInvoker;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class UPLoggerComponent extends BaseInvoker<UPLogger> {

    @Override
    public String getName() {
        return "UPLogger";
    }

    @Override
    protected UPLogger createInstance(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        return createLogger(engine, args);
    }

    @Override
    protected Object invoke(UPLogger instance, String methodName, Object[] args) {
        return dispatchCall(instance, methodName, args);
    }

    protected UPLogger createLogger(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        return new UPLogger();
    }

    /**
     * The logger instance is not used since every target is static; an unmatched method name does
     * nothing, and the result is always null.
     */
    protected Object dispatchCall(UPLogger logger, String methodName, Object[] args) {
        switch (methodName) {
            case "traceEvent":
                // A missing or null first argument becomes a null name, and any other value
                // becomes its String.valueOf form. The second argument must be a String; it is
                // passed to e.a with a TypeToken for Map<String, Object> and the result is cast to
                // that map. A non-String second argument throws ClassCastException.
                UPLogger.traceEvent(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                        args.length > 1 && args[1] != null ? (Map<String, Object>) e.a((String) args[1], new TypeToken<Map<String, Object>>() {
                        }.getType()) : null);
                break;
            case "debugEvent":
                UPLogger.debugEvent(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                        args.length > 1 && args[1] != null ? (Map<String, Object>) e.a((String) args[1], new TypeToken<Map<String, Object>>() {
                        }.getType()) : null);
                break;
            case "infoEvent":
                UPLogger.infoEvent(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                        args.length > 1 && args[1] != null ? (Map<String, Object>) e.a((String) args[1], new TypeToken<Map<String, Object>>() {
                        }.getType()) : null);
                break;
            case "warnEvent":
                UPLogger.warnEvent(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                        args.length > 1 && args[1] != null ? (Map<String, Object>) e.a((String) args[1], new TypeToken<Map<String, Object>>() {
                        }.getType()) : null);
                break;
            case "errorEvent":
                UPLogger.errorEvent(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                        args.length > 1 && args[1] != null ? (Map<String, Object>) e.a((String) args[1], new TypeToken<Map<String, Object>>() {
                        }.getType()) : null);
                break;
            case "setLogType":
                // Any Number is truncated by intValue, so 2.9 becomes 2; a missing or null
                // argument gives 0, and a non-Number throws ClassCastException.
                UPLogger.setLogType(args.length > 0 && args[0] != null ? ((Number) args[0]).intValue() : 0);
                break;
        }
        return null;
    }
}
