// Stand-in for the payment base library's web page model (com.didi.payment.base.view.webview):
// what a pay web page opens, passed as the "WEB_MODEL" extra.
package com.didi.payment.base.view.webview;

import java.io.Serializable;

public class WebModel implements Serializable {
    public String title;
    public String url;
}
