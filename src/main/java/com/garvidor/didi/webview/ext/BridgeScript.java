package com.garvidor.didi.webview.ext;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * 把注入类里 public static 且第一个参数为WebView的方法暴露给js：
 * getScript() 生成注入脚本，call() 执行js通过prompt发来的调用
 */
public class BridgeScript {

    private static final String TAG = "BridgeScript";
    private static final String RETURN_RESULT_FORMAT = "{\"code\": %d, \"result\": %s}";

    private final HashMap<String, Method> methods = new HashMap<>();
    private final String injectedName;
    private String script;

    public BridgeScript(String injectedName, Class injectedCls) {
        this.injectedName = injectedName;
        StringBuilder sb = new StringBuilder("javascript:(function(b){console.log(\"");
        sb.append(injectedName).append(" initialization begin\");");
        sb.append("var a={queue:[],callback:function(){var d=Array.prototype.slice.call(arguments,0);")
                .append("var c=d.shift();var e=d.shift();this.queue[c].apply(this,d);if(!e){delete this.queue[c]}}};");
        for (Method method : injectedCls.getDeclaredMethods()) {
            String sign = genJavaMethodSign(method);
            if (sign == null) {
                continue;
            }
            methods.put(sign, method);
            sb.append(String.format("a.%s=", method.getName()));
        }
        sb.append("function(){var f=Array.prototype.slice.call(arguments,0);if(f.length<1){throw\"")
                .append(injectedName).append(" call error, message:miss method name\"}var e=[];")
                .append("for(var h=1;h<f.length;h++){var c=f[h];var j=typeof c;e[e.length]=j;")
                .append("if(j==\"function\"){var d=a.queue.length;a.queue[d]=c;f[h]=d}}")
                .append("var g=JSON.parse(prompt(JSON.stringify({method:f.shift(),types:e,args:f})));")
                .append("if(g.code!=200){throw\"").append(injectedName)
                .append(" call error, code:\"+g.code+\", message:\"+g.result}return g.result};")
                .append("Object.getOwnPropertyNames(a).forEach(function(d){var c=a[d];if(typeof c===\"function\"&&d!==\"callback\")")
                .append("{a[d]=function(){return c.apply(a,[d].concat(Array.prototype.slice.call(arguments,0)))}}});")
                .append("b.").append(injectedName).append("=a;console.log(\"")
                .append(injectedName).append(" initialization end\")})(window);");
        script = sb.toString();
    }

    /**
     * 只收 public static 且首参为WebView的方法，签名形如 name_S_O_F
     */
    private String genJavaMethodSign(Method method) {
        int modifiers = method.getModifiers();
        if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers)) {
            return null;
        }
        Class[] argsTypes = method.getParameterTypes();
        if (argsTypes.length < 1 || argsTypes[0] != WebView.class) {
            return null;
        }
        StringBuilder sign = new StringBuilder(method.getName());
        for (int k = 1; k < argsTypes.length; k++) {
            Class cls = argsTypes[k];
            if (cls == String.class) {
                sign.append("_S");
            } else if (cls == int.class || cls == long.class || cls == float.class || cls == double.class) {
                sign.append("_N");
            } else if (cls == boolean.class) {
                sign.append("_B");
            } else if (cls == JSONObject.class) {
                sign.append("_O");
            } else if (cls == JsCallback.class) {
                sign.append("_F");
            } else {
                sign.append("_P");
            }
        }
        return sign.toString();
    }

    public String getScript() {
        return script;
    }

    /**
     * @param jsonStr {"method": name, "types": [...], "args": [...]}
     * @return {"code": 200, "result": ...}，出错时code为500
     */
    public String call(WebView webView, String jsonStr) {
        if (webView == null || TextUtils.isEmpty(jsonStr)) {
            return getReturn(jsonStr, 500, "call data empty");
        }
        try {
            JSONObject callJson = new JSONObject(jsonStr);
            String methodName = callJson.getString("method");
            JSONArray argsTypes = callJson.getJSONArray("types");
            JSONArray argsVals = callJson.getJSONArray("args");
            StringBuilder sign = new StringBuilder(methodName);
            int len = argsTypes.length();
            Object[] values = new Object[len + 1];
            values[0] = webView;
            for (int k = 0; k < len; k++) {
                String currType = argsTypes.optString(k);
                if ("string".equals(currType)) {
                    sign.append("_S");
                    values[k + 1] = argsVals.isNull(k) ? null : argsVals.getString(k);
                } else if ("number".equals(currType)) {
                    sign.append("_N");
                    values[k + 1] = argsVals.getInt(k);
                } else if ("boolean".equals(currType)) {
                    sign.append("_B");
                    values[k + 1] = argsVals.getBoolean(k);
                } else if ("object".equals(currType)) {
                    sign.append("_O");
                    values[k + 1] = argsVals.isNull(k) ? null : argsVals.getJSONObject(k);
                } else if ("function".equals(currType)) {
                    sign.append("_F");
                    values[k + 1] = new JsCallback(webView, injectedName, argsVals.getInt(k));
                } else {
                    sign.append("_P");
                }
            }
            Method currMethod = methods.get(sign.toString());
            if (currMethod == null) {
                return getReturn(jsonStr, 500, "not found method(" + sign + ") with valid parameters");
            }
            Class[] paramTypes = currMethod.getParameterTypes();
            for (int k = 0; k < len; k++) {
                if ("number".equals(argsTypes.optString(k))) {
                    values[k + 1] = getNumberArg(argsVals, k, paramTypes[k + 1]);
                }
            }
            return getReturn(jsonStr, 200, currMethod.invoke(null, values));
        } catch (Exception e) {
            String msg = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
            return getReturn(jsonStr, 500, "method execute error:" + msg);
        }
    }

    private Object getNumberArg(JSONArray argsVals, int k, Class cls) throws JSONException {
        if (cls == long.class) {
            return argsVals.getLong(k);
        } else if (cls == double.class) {
            return argsVals.getDouble(k);
        } else if (cls == float.class) {
            return (float) argsVals.getDouble(k);
        }
        return argsVals.getInt(k);
    }

    private String getReturn(String reqJson, int stateCode, Object result) {
        String insertRes;
        if (result == null) {
            insertRes = "null";
        } else if (result instanceof String) {
            insertRes = JSONObject.quote((String) result);
        } else {
            insertRes = String.valueOf(result);
        }
        String resStr = String.format(RETURN_RESULT_FORMAT, stateCode, insertRes);
        Log.d(TAG, injectedName + " call json: " + reqJson + " result:" + resStr);
        return resStr;
    }
}
