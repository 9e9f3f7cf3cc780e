// Stand-in for the com.didi.payment.base.view.webview.fusion.model SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.view.webview.fusion.model;

public class FusionBridgeModule {
    private final java.util.Map<String, Function> functions = new java.util.HashMap<>();

    /** Exports a native function to the page's JavaScript under the given name. */
    public void addFunction(String name, Function function) {
        functions.put(name, function);
    }

    /** Runs the function the page calls by name; null when none is exported under it. */
    public org.json.JSONObject callFunction(String name, org.json.JSONObject args) {
        Function function = functions.get(name);
        return function == null ? null : function.execute(args);
    }
    /** A function the page can call; same as Function. */
    public static class BridgeFunction extends Function {
    }

    public static class Function {
    public org.json.JSONObject execute(org.json.JSONObject jsonObject) { return null; }
    }

}
