// Stand-in for the com.didi.payment.base.web SDK (not in the tree): what a pay web page is opened with.
package com.didi.payment.base.web;

import android.content.Context;

public class WebPageParam {
    public Context context;
    /** Sign parameter posted to the page. */
    public String data;
    /** Back url that ends the page. */
    public String extra;
    public int pageType;
    public String title;
    public String url;
    public int requestCode = 1;
}
