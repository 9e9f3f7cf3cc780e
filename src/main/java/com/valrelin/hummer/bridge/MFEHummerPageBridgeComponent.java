/*
 * Dispatches Hummer JS calls to MFEHummerPageBridge by method name, in the same way as the pay
 * adapter's invoker. Absent or null arguments become null, and the parameter map arrives as a
 * string that e.a converts into Map<String, Object>.
 */
package com.valrelin.hummer.bridge;

import com.didi.hummer.core.b.e;
import com.didi.hummer.render.component.base.BaseInvoker;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class MFEHummerPageBridgeComponent extends BaseInvoker {
    @Override
    protected Object invoke(Object target, String methodName, Object[] args) {
        return invokeMethod((MFEHummerPageBridge) target, methodName, args);
    }

    @Override
    protected Object createInstance(com.didi.hummer.core.engine.JSContext engineContext, Object[] args) {
        return createBridge(engineContext, args);
    }

    protected MFEHummerPageBridge createBridge(com.didi.hummer.core.engine.JSContext engineContext, Object[] args) {
        return new MFEHummerPageBridge();
    }

    protected Object invokeMethod(MFEHummerPageBridge target, String methodName, Object[] args) {
        switch (methodName) {
            case "openPage":
                // Script may pass the path alone; with no second argument the page opens without
                // extras.
                MFEHummerPageBridge.openPage(
                        args.length > 0 && args[0] != null ? String.valueOf(args[0]) : null,
                        args.length > 1 && args[1] != null ? (Map<String, Object>) e.a((String) args[1], new TypeToken<Map<String, Object>>() {
                        }.getType()) : null
                );
                break;
            case "closePage":
                // closePage ignores any arguments from script.
                MFEHummerPageBridge.closePage();
                break;
        }
        // Both bridge methods are void, so script gets null back, as it does for an unknown name.
        return null;
    }

    @Override
    public String getName() {
        // Returns "MFEHummerPageBridge", the same as the bridge class name.
        return "MFEHummerPageBridge";
    }
}
