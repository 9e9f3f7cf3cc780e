/*
 * Dispatches script calls to a Text created with an optional namespace. Plain and formatted text
 * arrive as strings, and a click handler arrives as a JSCallback. Rich text arrives either as an
 * already structured value or as a string that is converted first. Unknown names are ignored, and
 * null is returned.
 */
package com.didi.pay.widget;

import com.google.gson.reflect.TypeToken;

public class TextComponent extends com.didi.hummer.render.component.base.BaseInvoker {
    @Override
    public String getName() {
        return "Text";
    }

    @Override
    protected Object invoke(Object instance, String funcName, Object[] args) {
        return invokeMethod((Text) instance, funcName, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        return createText(engine, args);
    }

    protected Text createText(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        String $namespace = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
        return new Text(context, engine, $namespace);
    }

    protected Object invokeMethod(Text instance, String funcName, Object[] args) {
        switch (funcName) {
            case "setText":
                // Any value is stringified with String.valueOf, so the number 5 becomes "5". A
                // missing argument gives null.
                instance.setText(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
                break;
            case "setFormattedText":
                // setFormattedText uses the same conversion as setText. Any interpretation of
                // formatting happens in Text.
                instance.setFormattedText(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
                break;
            case "addClick":
                instance.addClick(args.length > 0 && args[0] != null ? (com.didi.hummer.core.engine.JSCallback) args[0] : null);
                break;
            case "setRichText":
                // A string goes through e.a only when e.b or e.c accepts it. Other strings and
                // non-string values reach setRichText unchanged, and no argument at all gives
                // null.
                instance.setRichText(args.length > 0 ? (args[0] instanceof String && (com.didi.hummer.core.b.e.b((String) args[0]) || com.didi.hummer.core.b.e.c((String) args[0]))
                        ? com.didi.hummer.core.b.e.a((String) args[0], new TypeToken<Object>(){}.getType()) : args[0]) : null);
                break;
        }
        return null;
    }
}
