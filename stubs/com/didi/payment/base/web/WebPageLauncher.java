// Stand-in for the com.didi.payment.base.web SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.web;

public class WebPageLauncher {
    public static void open(com.didi.payment.base.web.WebPageParam p0) {}
}
