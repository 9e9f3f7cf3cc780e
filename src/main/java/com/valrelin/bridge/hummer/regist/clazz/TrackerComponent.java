/*
 * Exposes MFETracker's four static reporting methods to Hummer JS as "MFETracker". dispatchCall
 * turns the loosely typed argument array into each method's parameters. Strings come from
 * String.valueOf, map parameters go through e.a with a Map TypeToken, and numbers use Number
 * conversions that default to zero. The Object and Exception parameters either go through e.a or
 * are passed raw, depending on e.b and e.c. Every branch returns null.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import com.didi.hummer.core.b.e;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Hummer component wrapper for MFETracker
 */
public class TrackerComponent extends com.didi.hummer.render.component.base.BaseInvoker {

    @Override
    public String getName() {
        return "MFETracker";
    }

    protected MFETracker createTracker(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return new MFETracker();
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return createTracker(context, args);
    }

    @Override
    protected Object invoke(Object obj, String name, Object[] args) {
        // The cast throws ClassCastException if obj is not an MFETracker.
        return dispatchCall((MFETracker) obj, name, args);
    }

    protected Object dispatchCall(MFETracker tracker, String name, Object[] args) {
        switch (name) {
            case "trackEvent":
                // A non-null argument 2 must be a String, or the cast throws. A short array yields
                // null for each missing parameter.
                MFETracker.trackEvent(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                    args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null,
                    args.length > 2 && args[2] != null ? (Map<String, Object>) e.a(
                    ((String) args[2]),
                    new TypeToken<Map<String, Object>>(
                    ) {
                    }.getType()
                ) : null
                );
                return null;
            case "trackRequest":
                // Arguments 3 and 4 take two paths. A String for which e.b or e.c returns true
                // goes through e.a with TypeToken<Object>; any other value, including null or a
                // String that fails both checks, is passed through as is. The timing values
                // default to 0 when absent, and a JS number 1.5E12 becomes the long 1500000000000
                // through longValue. The status code also defaults to 0, and intValue truncates
                // fractions.
                MFETracker.trackRequest(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                    args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null,
                    args.length > 2 && args[2] != null ? String.valueOf(args[2]) : null,
                    args.length > 3 ? ((args[3] instanceof String && (e.b(((String) args[3])) || e.c(((String) args[3]))) ? e.a(
                    ((String) args[3]),
                    new TypeToken<Object>(
                    ) {
                    }.getType()
                ) : args[3])) : null,
                    args.length > 4 ? ((args[4] instanceof String && (e.b(((String) args[4])) || e.c(((String) args[4]))) ? e.a(
                    ((String) args[4]),
                    new TypeToken<Object>(
                    ) {
                    }.getType()
                ) : args[4])) : null,
                    args.length > 5 && args[5] != null ? ((Number) args[5]).longValue() : 0L,
                    args.length > 6 && args[6] != null ? ((Number) args[6]).longValue() : 0L,
                    args.length > 7 && args[7] != null ? ((Number) args[7]).intValue() : 0
                );
                return null;
            case "trackError":
                // Argument 2 uses the same String check as trackRequest but with
                // TypeToken<Exception>, and the chosen value is cast to Exception. A raw value
                // that is neither a qualifying String nor an Exception therefore throws
                // ClassCastException, while null passes through. A non-null argument 3 must be a
                // String.
                MFETracker.trackError(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                    args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null,
                    args.length > 2 ? (Exception)((args[2] instanceof String && (e.b(((String) args[2])) || e.c(((String) args[2]))) ? e.a(
                    ((String) args[2]),
                    new TypeToken<Exception>(
                    ) {
                    }.getType()
                ) : args[2])) : null,
                    args.length > 3 && args[3] != null ? (Map<String, Object>) e.a(
                    ((String) args[3]),
                    new TypeToken<Map<String, Object>>(
                    ) {
                    }.getType()
                ) : null
                );
                return null;
            case "trackRaven":
                // Same conversion as trackEvent, forwarded to trackRaven.
                MFETracker.trackRaven(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                    args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null,
                    args.length > 2 && args[2] != null ? (Map<String, Object>) e.a(
                    ((String) args[2]),
                    new TypeToken<Map<String, Object>>(
                    ) {
                    }.getType()
                ) : null
                );
                return null;
            // Unrecognized method names do nothing and return null.
            default:
                return null;
        }
    }
}
