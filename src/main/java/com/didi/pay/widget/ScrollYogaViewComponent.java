/*
 * Script bridge for ScrollYogaView, covering its z position, click handler, child tree edits,
 * animation hooks, element lookup, layout and clearing. Tree edits receive component ids that are
 * resolved through InstancePool, so scripts refer to children by id rather than by passing
 * objects. Only getElementById returns a value. All other names, including unknown ones, return
 * null.
 */
package com.didi.pay.widget;

public class ScrollYogaViewComponent extends com.didi.hummer.render.component.base.BaseInvoker {
    @Override
    public String getName() {
        return "ScrollYogaView";
    }

    @Override
    protected Object invoke(Object instance, String funcName, Object[] args) {
        return invokeMethod((ScrollYogaView) instance, funcName, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        return createScrollYogaView(engine, args);
    }

    protected ScrollYogaView createScrollYogaView(com.didi.hummer.core.engine.JSContext engine, Object[] args) {
        String $namespace = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
        return new ScrollYogaView(context, engine, $namespace);
    }

    protected Object invokeMethod(ScrollYogaView instance, String funcName, Object[] args) {
        switch (funcName) {
            case "setZPosition":
                // A missing z position defaults to 0f.
                instance.setZPosition(args.length > 0 && args[0] != null ? ((Number) args[0]).floatValue() : 0f);
                break;
            case "addClick":
                instance.addClick(args.length > 0 && args[0] != null ? (com.didi.hummer.core.engine.JSCallback) args[0] : null);
                break;
            case "appendChild":
                // A missing id defaults to 0. The pool result is cast to HummerComponent and
                // passed on as is, and removeChild below does the same.
                instance.appendChild((com.didi.hummer.render.component.base.HummerComponent) InstancePool.get(args.length > 0 && args[0] != null ? ((Number) args[0]).longValue() : 0));
                break;
            case "removeChild":
                instance.removeChild((com.didi.hummer.render.component.base.HummerComponent) InstancePool.get(args.length > 0 && args[0] != null ? ((Number) args[0]).longValue() : 0));
                break;
            case "insertBefore":
                // Slot 0 and slot 1 keep their positions as the first and second parameters, each
                // with its own id lookup and its own default of 0. replaceChild below follows the
                // same pattern.
                instance.insertBefore((com.didi.hummer.render.component.base.HummerComponent) InstancePool.get(args.length > 0 && args[0] != null ? ((Number) args[0]).longValue() : 0),
                        (com.didi.hummer.render.component.base.HummerComponent) InstancePool.get(args.length > 1 && args[1] != null ? ((Number) args[1]).longValue() : 0));
                break;
            case "replaceChild":
                instance.replaceChild((com.didi.hummer.render.component.base.HummerComponent) InstancePool.get(args.length > 0 && args[0] != null ? ((Number) args[0]).longValue() : 0),
                        (com.didi.hummer.render.component.base.HummerComponent) InstancePool.get(args.length > 1 && args[1] != null ? ((Number) args[1]).longValue() : 0));
                break;
            case "beginAnimation":
                instance.beginAnimation();
                break;
            case "endAnimation":
                // Here endAnimation takes a numeric type in slot 0, not a JSContext, and the type
                // defaults to 0. The callback is in slot 1.
                instance.endAnimation(args.length > 0 && args[0] != null ? ((Number) args[0]).intValue() : 0,
                        args.length > 1 && args[1] != null ? (com.didi.hummer.core.engine.JSCallback) args[1] : null);
                break;
            case "getElementById":
                // A null lookup result is returned as null.
                com.didi.hummer.render.component.base.HummerComponent element = instance.getElementById(args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null);
                // getJSValue hands the script its own object for the found component rather than
                // the Java component.
                return element != null ? element.getJSValue() : null;
            case "layout":
                instance.layout();
                break;
            case "empty":
                instance.empty();
                break;
            case "removeAll":
                instance.removeAll();
                break;
        }
        return null;
    }
}
