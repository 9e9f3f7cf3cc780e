// Stand-in for the com.didi.payment.base.view.webview SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.view.webview;

public class PayFusionWebActivity extends androidx.fragment.app.FragmentActivity {
    public void onAttach(android.app.Activity activity) {}
    public boolean parseIntent() { return false; }
    public void loadContent() {}
    public void onClose() {}
    public void onCancel() {}
}
