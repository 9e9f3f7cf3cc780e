// Stand-in for the OneHybrid web-container engine: the JS bridge of one FusionWebView. A page calls
// FusionBridge.invokeNative(module, method, argsJsonArray, callbackId); the module method runs, and each answer goes
// back to the page as Fusion.callback(callbackId, [args...]).
package com.didi.onehybrid.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.bridge.JsCallback;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.HybridContainer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class JavascriptBridge {

    private static final String TAG = "FusionBridge";

    private final FusionWebView webView;
    private final Map<Class<?>, Object> instances = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JavascriptBridge(FusionWebView webView) {
        this.webView = webView;
    }

    public ExportModuleInfo getExportModuleInfo(String exportName) {
        return FusionEngine.getExportModuleInfo(exportName);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getExportModuleInstance(Class<T> moduleClass) {
        Object instance = instances.get(moduleClass);
        if (instance == null) {
            try {
                HybridContainer container = webView.getContainer();
                Constructor<?> ctor = findContainerConstructor(moduleClass);
                instance = ctor != null ? ctor.newInstance(container) : moduleClass.newInstance();
                instances.put(moduleClass, instance);
            } catch (Exception e) {
                Log.e(TAG, "cannot create module " + moduleClass.getName(), e);
                return null;
            }
        }
        return (T) instance;
    }

    private static Constructor<?> findContainerConstructor(Class<?> moduleClass) {
        for (Constructor<?> c : moduleClass.getConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length == 1 && types[0].isAssignableFrom(HybridContainer.class)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Called from the page. Runs the module method on the main thread; the return value is given back
     * directly only when the call already comes on the main thread.
     */
    @JavascriptInterface
    public String invokeNative(final String moduleName, final String methodName, final String argsJson,
                               final String callbackId) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return invoke(moduleName, methodName, argsJson, callbackId);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                invoke(moduleName, methodName, argsJson, callbackId);
            }
        });
        return null;
    }

    String invoke(String moduleName, String methodName, String argsJson, final String callbackId) {
        if (!FusionEngine.isAllowedUrl(webView.getContext(), webView.getUrl())) {
            sendCallback(callbackId, new Object[]{error("page not allowed")});
            return null;
        }
        ExportModuleInfo info = getExportModuleInfo(moduleName);
        Method method = info == null ? null : info.getTargetMethod(methodName);
        if (method == null) {
            sendCallback(callbackId, new Object[]{error("no method " + moduleName + "." + methodName)});
            return null;
        }
        Object module = getExportModuleInstance(info.getTarget());
        try {
            Object[] args = buildArgs(method.getParameterTypes(), parseArgs(argsJson), callbackId);
            Object result = method.invoke(module, args);
            return result == null ? null : String.valueOf(result);
        } catch (Exception e) {
            Log.e(TAG, "call " + moduleName + "." + methodName + " failed", e);
            sendCallback(callbackId, new Object[]{error(String.valueOf(e.getCause() != null ? e.getCause() : e))});
            return null;
        }
    }

    private static JSONArray parseArgs(String argsJson) throws JSONException {
        if (argsJson == null || argsJson.trim().isEmpty()) {
            return new JSONArray();
        }
        String s = argsJson.trim();
        if (s.startsWith("[")) {
            return new JSONArray(s);
        }
        JSONArray one = new JSONArray();
        one.put(s.startsWith("{") ? new JSONObject(s) : s);
        return one;
    }

    private Object[] buildArgs(Class<?>[] types, JSONArray jsArgs, final String callbackId) {
        Object[] args = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (t == CallbackFunction.class) {
                args[i] = new CallbackFunction() {
                    @Override
                    public void onCallBack(Object... values) {
                        sendCallback(callbackId, values);
                    }
                };
            } else if (t == JsCallback.class) {
                args[i] = new JsCallback() {
                    @Override
                    public void invoke(Object... values) {
                        sendCallback(callbackId, values);
                    }
                };
            } else if (t == JSONObject.class) {
                Object v = jsArgs.opt(next++);
                args[i] = v instanceof JSONObject ? v : new JSONObject();
            } else if (t == JSONArray.class) {
                Object v = jsArgs.opt(next++);
                args[i] = v instanceof JSONArray ? v : new JSONArray();
            } else if (t == String.class) {
                Object v = jsArgs.opt(next++);
                args[i] = v == null ? null : String.valueOf(v);
            } else {
                args[i] = jsArgs.opt(next++);
            }
        }
        return args;
    }

    private static JSONObject error(String message) {
        JSONObject o = new JSONObject();
        try {
            o.put("errno", -1);
            o.put("errmsg", message);
        } catch (JSONException ignored) {
        }
        return o;
    }

    /** Runs a script in the page ("javascript:..." or plain script text), on the main thread. */
    public void executeScript(String script) {
        if (script == null) {
            return;
        }
        final String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        Runnable r = new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, null);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /** Sends the answer to the page: Fusion.callback(id, [values]). */
    void sendCallback(String callbackId, Object[] values) {
        if (callbackId == null) {
            return;
        }
        JSONArray array = new JSONArray();
        if (values != null) {
            for (Object v : values) {
                array.put(v == null ? JSONObject.NULL : v);
            }
        }
        final String script = "Fusion.callback(" + JSONObject.quote(callbackId) + "," + array + ")";
        Runnable r = new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }
}
