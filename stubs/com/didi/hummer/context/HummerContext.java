// Stand-in for the Hummer JS engine's page context. It evaluates no real script: it keeps the
// classes (invokers) and native functions registered with it, so that a call by JS name reaches
// them, and holds the page's global object and root layout.
package com.didi.hummer.context;

import android.content.Context;
import android.content.ContextWrapper;

import com.didi.hummer.core.engine.JSContext;
import com.didi.hummer.render.component.base.BaseInvoker;
import com.didi.hummer.render.style.HummerLayout;

import java.util.HashMap;
import java.util.Map;

public class HummerContext extends ContextWrapper {

    private final String namespace;
    private final HummerLayout rootView;
    private final JSContext jsContext = new JSContext();
    private final Map<String, BaseInvoker> invokers = new HashMap<>();
    private JSContext jsPage;
    private String script;

    public HummerContext(HummerLayout rootView, String namespace) {
        super(rootView.getContext());
        this.rootView = rootView;
        this.namespace = namespace;
        rootView.setHummerContext(this);
    }

    /** The namespace (app id) this context was made for. */
    public String a() {
        return namespace;
    }

    public String getNamespace() {
        return namespace;
    }

    /** The Android context the page lives in. */
    public Context k() {
        return getBaseContext();
    }

    public HummerLayout getContainer() {
        return rootView;
    }

    /** The JS global object. */
    public JSContext l() {
        return jsContext;
    }

    /** The page object the script created (null before a script is evaluated). */
    public JSContext j() {
        return jsPage;
    }

    /** Registers a native function under a global JS name such as "UPToast.toast". */
    public void a(String funcName, com.didi.hummer.core.engine.a.a_2 callback) {
        jsContext.a(funcName, (Object) callback);
    }

    /** Registers a native function on a JS object. */
    public void a(JSContext target, String funcName, com.didi.hummer.core.engine.a.a_2 callback) {
        if (target != null) {
            target.a(funcName, (Object) callback);
        }
    }

    /** Evaluates a page script. The stand-in runs no JS: it keeps the text and makes the page object. */
    public void b(String js) {
        script = js;
        if (js != null) {
            jsPage = new JSContext();
        }
    }

    public String getScript() {
        return script;
    }

    /** Calls a global function registered by native code, as JS would. */
    public Object callFunction(String funcName, Object... args) {
        return jsContext.a(funcName, args);
    }

    /** Registers a class exported to JS under its JS name. */
    public void registerInvoker(BaseInvoker invoker) {
        invoker.setHummerContext(this);
        invokers.put(invoker.getName(), invoker);
    }

    public BaseInvoker getInvoker(String className) {
        return invokers.get(className);
    }

    /** `new ClassName(args)` from JS: the new object's id. */
    public long newInstance(String className, Object... args) {
        BaseInvoker invoker = invokers.get(className);
        if (invoker == null) {
            throw new IllegalArgumentException("no JS class " + className);
        }
        return invoker.onCreate(jsContext, args);
    }

    /** `ClassName.method(args)` from JS on the object with that id (0 for a static call). */
    public Object invoke(String className, long objectId, String methodName, Object... args) {
        BaseInvoker invoker = invokers.get(className);
        if (invoker == null) {
            throw new IllegalArgumentException("no JS class " + className);
        }
        return invoker.onInvoke(objectId, methodName, args);
    }

    /** Destroys the page: forgets its classes and its page object. */
    public void e() {
        invokers.clear();
        jsPage = null;
    }
}
