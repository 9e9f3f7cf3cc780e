// Stand-in for the OneHybrid web-container engine: one exported module class and its JS-callable methods by name.
package com.didi.onehybrid.jsbridge;

import com.didi.onehybrid.bridge.JsMethod;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ExportModuleInfo {

    private final String exportName;
    private final Class<?> target;
    private final Map<String, Method> methods = new HashMap<>();

    public ExportModuleInfo(String exportName, Class<?> target) {
        this.exportName = exportName;
        this.target = target;
        for (Method m : target.getMethods()) {
            JsInterface jsInterface = m.getAnnotation(JsInterface.class);
            if (jsInterface != null) {
                for (String name : jsInterface.value()) {
                    methods.put(name, m);
                }
            }
            JsMethod jsMethod = m.getAnnotation(JsMethod.class);
            if (jsMethod != null) {
                methods.put(jsMethod.name(), m);
            }
        }
    }

    public String getExportName() {
        return exportName;
    }

    public Class<?> getTarget() {
        return target;
    }

    public Method getTargetMethod(String jsName) {
        return jsName == null ? null : methods.get(jsName);
    }
}
