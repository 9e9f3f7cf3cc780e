// Stand-in for the com.didi.payment.base.view.webview.fusion.model SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.view.webview.fusion.model;

public class FusionBridgeModule {
    public static class BridgeFunction {
    }

    public static class Function {
    public org.json.JSONObject execute(org.json.JSONObject jsonObject) { return null; }
    }

}
