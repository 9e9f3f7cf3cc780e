/*
 * Exposes the static logging methods of MFELogger to Hummer's JavaScript side under the name
 * "MFELogger". createInstance builds an MFELogger, invoke casts the call target to that type, and
 * dispatchCall picks a static method by the JS method name and converts the loosely typed argument
 * array into typed parameters. Every branch returns null, so JS callers never receive a value, and
 * an unrecognized method name does nothing rather than raising an error.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import com.didi.hummer.core.b.e;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Hummer component wrapper for MFELogger
 */
public class LoggerComponent extends com.didi.hummer.render.component.base.BaseInvoker {

    @Override
    public String getName() {
        return "MFELogger";
    }

    protected MFELogger createLogger(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return new MFELogger();
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return createLogger(context, args);
    }

    @Override
    protected Object invoke(Object obj, String name, Object[] args) {
        // The cast throws ClassCastException if obj is not an MFELogger, such as the object
        // createInstance returns.
        return dispatchCall((MFELogger) obj, name, args);
    }

    protected Object dispatchCall(MFELogger logger, String name, Object[] args) {
        switch (name) {
            case "traceEvent":
                // Argument 0 becomes the event name through String.valueOf, so an Integer 5
                // arrives as "5". Argument 1 must be a String or the cast throws, and it is handed
                // to e.a with a Gson TypeToken so the generic Map<String, Object> type survives
                // erasure. A missing or null entry yields null for that parameter.
                MFELogger.traceEvent(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                    args.length > 1 && args[1] != null ? (Map<String, Object>) e.a(
                    ((String) args[1]),
                    new TypeToken<Map<String, Object>>(
                    ) {
                    }.getType()
                ) : null);
                return null;
            case "debugEvent":
                // Uses the same argument conversion as traceEvent; only the static method called
                // differs.
                MFELogger.debugEvent(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                    args.length > 1 && args[1] != null ? (Map<String, Object>) e.a(
                    ((String) args[1]),
                    new TypeToken<Map<String, Object>>(
                    ) {
                    }.getType()
                ) : null);
                return null;
            case "infoEvent":
                // Same conversion as traceEvent, forwarded to infoEvent.
                MFELogger.infoEvent(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                    args.length > 1 && args[1] != null ? (Map<String, Object>) e.a(
                    ((String) args[1]),
                    new TypeToken<Map<String, Object>>(
                    ) {
                    }.getType()
                ) : null);
                return null;
            case "warnEvent":
                MFELogger.warnEvent(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                    args.length > 1 && args[1] != null ? (Map<String, Object>) e.a(
                    ((String) args[1]),
                    new TypeToken<Map<String, Object>>(
                    ) {
                    }.getType()
                ) : null);
                return null;
            case "errorEvent":
                MFELogger.errorEvent(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                    args.length > 1 && args[1] != null ? (Map<String, Object>) e.a(
                    ((String) args[1]),
                    new TypeToken<Map<String, Object>>(
                    ) {
                    }.getType()
                ) : null);
                return null;
            case "setLogType":
                // A JS number arrives as some Number subclass, and intValue truncates, so 2.9
                // becomes 2. A missing or null argument falls back to 0, and a non-numeric value
                // throws ClassCastException.
                MFELogger.setLogType(args.length > 0 && args[0] != null ? ((Number) args[0]).intValue() : 0);
                return null;
            // Unrecognized method names are silently dropped and return null.
            default:
                return null;
        }
    }
}
