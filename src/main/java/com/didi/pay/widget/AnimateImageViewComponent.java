/*
 * Exposes UPAnimateImageView to scripts. Creation takes an optional namespace string, and invoke
 * routes "startAnimating", "stopAnimating" and "setAnimateInfo" to the matching instance methods.
 * Every call returns null, and unknown names are skipped.
 */
package com.didi.pay.widget;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class AnimateImageViewComponent extends com.didi.hummer.render.component.base.BaseInvoker {
    @Override
    public String getName() {
        return "UPAnimateImageView";
    }

    @Override
    protected Object invoke(Object instance, String funcName, Object[] args) {
        return invokeMethod((UPAnimateImageView) instance, funcName, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        return createAnimateImageView(engine, args);
    }

    protected UPAnimateImageView createAnimateImageView(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        // String.valueOf turns a non-string argument into its text form. A missing or null
        // argument leaves the namespace null.
        String $namespace = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
        return new UPAnimateImageView(context, engine, $namespace);
    }

    protected Object invokeMethod(UPAnimateImageView instance, String funcName, Object[] args) {
        switch (funcName) {
            case "startAnimating":
                instance.startAnimating();
                break;
            case "stopAnimating":
                instance.stopAnimating();
                break;
            case "setAnimateInfo":
                // The first argument must be a String. It is passed to e.a with a raw Map type
                // token and the result is cast to Map. A missing or null argument passes null.
                instance.setAnimateInfo(args.length > 0 && args[0] != null ? (Map) com.didi.hummer.core.b.e.a((String) args[0], new TypeToken<Map>(){}.getType()) : null);
                break;
        }
        return null;
    }
}
