/*
 * Routes Hummer JS calls named "trackEvent" on the "MFERayTracker" component to MFERayTracker's
 * static method. The first two arguments are turned into strings and the third goes through e.a
 * with a Map TypeToken. Any other method name returns null without effect.
 */
package com.valrelin.bridge.hummer.regist.clazz;

import com.didi.hummer.core.b.e;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Hummer component wrapper for MFERayTracker
 */
public class RayTrackerComponent extends com.didi.hummer.render.component.base.BaseInvoker {

    @Override
    public String getName() {
        return "MFERayTracker";
    }

    protected MFERayTracker createRayTracker(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return new MFERayTracker();
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext context, Object[] args) {
        return createRayTracker(context, args);
    }

    @Override
    protected Object invoke(Object obj, String name, Object[] args) {
        // The cast throws ClassCastException if obj is not an MFERayTracker.
        return dispatchCall((MFERayTracker) obj, name, args);
    }

    protected Object dispatchCall(MFERayTracker tracker, String name, Object[] args) {
        switch (name) {
            case "trackEvent":
                // An Integer tag 7 arrives as "7". A call with only two arguments passes a null
                // parameter map. A non-null third argument must be a String, or the cast throws.
                MFERayTracker.trackEvent(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                    args.length > 1 && args[1] != null ? String.valueOf(args[1]) : null,
                    args.length > 2 && args[2] != null ? (Map<String, Object>) e.a(
                    ((String) args[2]),
                    new TypeToken<Map<String, Object>>(
                    ) {
                    }.getType()
                ) : null
                );
                return null;
            // Unrecognized names do nothing and return null.
            default:
                return null;
        }
    }
}
