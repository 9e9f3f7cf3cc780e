// Stand-in for the com.didi.payment.base.web SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.web;

public class WebPageParam {
    public String context;
    public String data;
    public String extra;
    public String pageType;
    public String title;
    public String url;
}
