/*
 * Bridges script calls onto View instances: createInstance builds a View from an optional first
 * argument used as a DOM name, and invoke sends each method name to the matching View operation.
 * Child arguments arrive as numeric ids that InstancePool resolves before they reach the view, so
 * any child must already be registered there. Missing or null numeric arguments fall back to zero,
 * and only getElementById returns a value; every other call returns null.
 */
package com.didi.pay.widget;

import com.didi.hummer.core.engine.JSCallback;
import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.render.component.base.BaseInvoker;
import com.didi.hummer.render.component.base.HummerComponent;

public class ViewComponent extends BaseInvoker {

    @Override
    public String getName() {
        return "View";
    }

    @Override
    protected Object createInstance(JSContext context, Object[] args) {
        return this.createView(context, args);
    }

    @Override
    protected Object invoke(Object view, String method, Object[] args) {
        return this.invokeViewMethod((View)view, method, args);
    }

    protected View createView(JSContext context, Object[] args) {
        // Any non-null first argument is turned into text with String.valueOf, so a number 5
        // becomes the name "5"; no argument or a null one leaves the view without a DOM name.
        String domName = args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null;
        // this.context is the invoker's own context inherited from BaseInvoker, distinct from the
        // JSContext parameter; both are handed to the view.
        return new View(this.context, context, domName);
    }

    protected Object invokeViewMethod(View view, String method, Object[] args) {
        Object result = null;
        long childId;
        int index;
        Object value;
        switch(method) {
            case "removeAll":
                view.removeAll();
                break;
            case "empty":
                view.empty();
                break;
            case "removeChild":
                // The id is read through Number so either an integer or a double from the script
                // works, e.g. 3.0 becomes 3. A missing id becomes 0 and is still looked up in the
                // pool.
                childId = args.length > 0 && args[0] != null ? ((Number)args[0]).longValue() : 0L;
                view.removeChild((HummerComponent)InstancePool.get(childId));
                break;
            case "layout":
                view.layout();
                break;
            case "appendChild":
                childId = args.length > 0 && args[0] != null ? ((Number)args[0]).longValue() : 0L;
                view.appendChild((HummerComponent)InstancePool.get(childId));
                break;
            case "insertBefore":
                childId = args.length > 0 && args[0] != null ? ((Number)args[0]).longValue() : 0L;
                HummerComponent child = (HummerComponent)InstancePool.get(childId);
                // The second argument is the reference child; the first argument's child is
                // inserted ahead of it.
                long refChildId = args.length > 1 && args[1] != null ? ((Number)args[1]).longValue() : 0L;
                view.insertBefore(child, (HummerComponent)InstancePool.get(refChildId));
                break;
            case "getElementById":
                value = null;
                String domId;
                if (args.length > 0 && args[0] != null) {
                    domId = String.valueOf(args[0]);
                    value = domId;
                }

                domId = (String)value;
                HummerComponent element = view.getElementById(domId);
                // The child's script-side value is returned rather than the component itself, and
                // a miss yields null.
                return element != null ? element.getJSValue() : null;
            case "setZPosition":
                float position = args.length > 0 && args[0] != null ? ((Number)args[0]).floatValue() : 0.0F;
                view.setZPosition(position);
                break;
            case "beginAnimation":
                view.beginAnimation();
                break;
            case "endAnimation":
                // endAnimation takes an index and an optional callback, which default to 0 and
                // null when absent.
                index = args.length > 0 && args[0] != null ? ((Number)args[0]).intValue() : 0;
                JSCallback cb = args.length > 1 && args[1] != null ? (JSCallback)args[1] : null;
                view.endAnimation(index, cb);
                break;
            case "addClick":
                value = null;
                if (args.length > 0 && args[0] != null) {
                    value = (JSCallback)args[0];
                }

                view.addClick((JSCallback)value);
                break;
            case "replaceChild":
                childId = args.length > 0 && args[0] != null ? ((Number)args[0]).longValue() : 0L;
                HummerComponent newChild = (HummerComponent)InstancePool.get(childId);
                // Argument order is the new child first, then the child it replaces.
                long oldChildId = args.length > 1 && args[1] != null ? ((Number)args[1]).longValue() : 0L;
                view.replaceChild(newChild, (HummerComponent)InstancePool.get(oldChildId));
                break;
            default:
                break;
        }

        // Only getElementById returns early; every other case, including unknown method names,
        // reaches here with null.
        return result;
    }
}
