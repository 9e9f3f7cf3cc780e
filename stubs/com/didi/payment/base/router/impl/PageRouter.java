// Stand-in for the com.didi.payment.base.router.impl SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.router.impl;

public class PageRouter {
    public com.didi.payment.base.router.impl.RouterPage getPage(java.lang.String p0) { return null; }
}
