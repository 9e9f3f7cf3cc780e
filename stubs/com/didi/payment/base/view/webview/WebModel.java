// Stand-in for the com.didi.payment.base.view.webview SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.view.webview;

public class WebModel {
    public String title;
    public boolean url;
}
