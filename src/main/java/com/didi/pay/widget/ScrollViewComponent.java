/*
 * Bridges UPScrollView. The constructor receives an options map converted from a string argument,
 * and invokeMethod routes child add and remove, scrolling, insets and content-size updates. Child
 * components arrive as numeric ids and are resolved through InstancePool before the call, so
 * scripts refer to children by id. Unknown names are ignored, and every call returns null.
 */
package com.didi.pay.widget;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class ScrollViewComponent extends com.didi.hummer.render.component.base.BaseInvoker {
    @Override
    public String getName() {
        return "UPScrollView";
    }

    @Override
    protected Object invoke(Object instance, String funcName, Object[] args) {
        return invokeMethod((UPScrollView) instance, funcName, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        return createScrollView(engine, args);
    }

    protected UPScrollView createScrollView(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        // When present, the options argument must be a String. It goes through e.a with a raw Map
        // type token. Otherwise the options are null.
        Map $options = args.length > 0 && args[0] != null ? (Map) com.didi.hummer.core.b.e.a((String) args[0], new TypeToken<Map>(){}.getType()) : null;
        return new UPScrollView(context, engine, $options);
    }

    protected Object invokeMethod(UPScrollView instance, String funcName, Object[] args) {
        switch (funcName) {
            case "add":
                // The id is read as a long, and a missing id becomes 0 and is still looked up.
                // Whatever InstancePool returns is cast to HummerComponent before being handed
                // over. remove below resolves its id the same way.
                instance.add((com.didi.hummer.render.component.base.HummerComponent) InstancePool.get(args.length > 0 && args[0] != null ? ((Number) args[0]).longValue() : 0));
                break;
            case "remove":
                instance.remove((com.didi.hummer.render.component.base.HummerComponent) InstancePool.get(args.length > 0 && args[0] != null ? ((Number) args[0]).longValue() : 0));
                break;
            case "fullScroll":
                // The direction arrives as a number truncated to int. A missing argument gives 0.
                instance.fullScroll(args.length > 0 && args[0] != null ? ((Number) args[0]).intValue() : 0);
                break;
            case "removeAll":
                instance.removeAll();
                break;
            case "setInset":
                // The cast to HashMap<String, Double> is an unchecked generic cast. Entry types
                // are only checked when the receiving code reads them.
                instance.setInset((HashMap <String, Double>) (args.length > 0 && args[0] != null ? com.didi.hummer.core.b.e.a((String) args[0], new TypeToken<HashMap>(){}.getType()) : null));
                break;
            case "updateContentSize":
                instance.updateContentSize();
                break;
        }
        return null;
    }
}
