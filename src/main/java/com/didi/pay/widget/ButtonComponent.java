/*
 * Script-facing dispatcher for Button: createButton takes an optional namespace, and invokeMethod
 * maps six function names to Button calls, converting each argument slot before the call. Click
 * and animation-end handlers arrive as JSCallback objects and text as a string. The pressed and
 * disabled states arrive as strings that go through e.a with a String-to-Object map type.
 * Unmatched names do nothing, and every call returns null.
 */
package com.didi.pay.widget;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class ButtonComponent extends com.didi.hummer.render.component.base.BaseInvoker {
    @Override
    public String getName() {
        return "Button";
    }

    @Override
    protected Object invoke(Object instance, String funcName, Object[] args) {
        return invokeMethod((Button) instance, funcName, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        return createButton(engine, args);
    }

    protected Button createButton(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        String $namespace = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
        return new Button(context, engine, $namespace);
    }

    protected Object invokeMethod(Button instance, String funcName, Object[] args) {
        switch (funcName) {
            case "addClick":
                // The argument is cast to JSCallback. A missing one passes null to addClick.
                instance.addClick(args.length > 0 && args[0] != null ? (com.didi.hummer.core.engine.JSCallback) args[0] : null);
                break;
            case "beginAnimation":
                instance.beginAnimation();
                break;
            case "endAnimation":
                // The two slots are read separately. If either one is missing or null, that slot
                // becomes null and the other keeps its position.
                instance.endAnimation(args.length > 0 && args[0] != null ? (com.didi.hummer.core.engine.JSContext) args[0] : null,
                        args.length > 1 && args[1] != null ? (com.didi.hummer.core.engine.JSCallback) args[1] : null);
                break;
            case "setText":
                instance.setText(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
                break;
            case "setPressed":
                // args[0] is cast to String before the conversion, so a non-string value throws a
                // ClassCastException. setDisabled below uses the same conversion.
                instance.setPressed(args.length > 0 && args[0] != null ? (Map) com.didi.hummer.core.b.e.a((String) args[0], new TypeToken<Map<String, Object>>(){}.getType()) : null);
                break;
            case "setDisabled":
                instance.setDisabled(args.length > 0 && args[0] != null ? (Map) com.didi.hummer.core.b.e.a((String) args[0], new TypeToken<Map<String, Object>>(){}.getType()) : null);
                break;
        }
        return null;
    }
}
