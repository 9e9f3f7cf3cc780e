/*
 * Dispatches script calls to an Image created with an optional namespace. invokeMethod handles
 * click registration, animation begin and end, static and GIF sources, the GIF repeat count and a
 * generic load call, and each converts its argument in its own way. Other names are ignored, and
 * null is returned.
 */
package com.didi.pay.widget;

import com.google.gson.reflect.TypeToken;

public class ImageComponent extends com.didi.hummer.render.component.base.BaseInvoker {
    @Override
    public String getName() {
        return "Image";
    }

    @Override
    protected Object invoke(Object instance, String funcName, Object[] args) {
        return invokeMethod((Image) instance, funcName, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        return createImage(engine, args);
    }

    protected Image createImage(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        String $namespace = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
        return new Image(context, engine, $namespace);
    }

    protected Object invokeMethod(Image instance, String funcName, Object[] args) {
        switch (funcName) {
            case "addClick":
                instance.addClick(args.length > 0 && args[0] != null ? (com.didi.hummer.core.engine.JSCallback) args[0] : null);
                break;
            case "beginAnimation":
                instance.beginAnimation();
                break;
            case "endAnimation":
                instance.endAnimation(args.length > 0 && args[0] != null ? (com.didi.hummer.core.engine.JSContext) args[0] : null,
                        args.length > 1 && args[1] != null ? (com.didi.hummer.core.engine.JSCallback) args[1] : null);
                break;
            case "setSrc":
                instance.setSrc(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
                break;
            case "load":
                // A string goes through e.a only when e.b or e.c accepts it. Other strings and
                // non-string values reach load unchanged, so a null argument is passed as null.
                // With no arguments at all, load receives null.
                instance.load(args.length > 0 ? (args[0] instanceof String && (com.didi.hummer.core.b.e.b((String) args[0]) || com.didi.hummer.core.b.e.c((String) args[0]))
                        ? com.didi.hummer.core.b.e.a((String) args[0], new TypeToken<Object>(){}.getType()) : args[0]) : null);
                break;
            case "setGifSrc":
                instance.setGifSrc(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
                break;
            case "setGifRepeatCount":
                // A missing count becomes 0. intValue truncates a fractional number, so 2.7
                // becomes 2.
                instance.setGifRepeatCount(args.length > 0 && args[0] != null ? ((Number) args[0]).intValue() : 0);
                break;
        }
        return null;
    }
}
