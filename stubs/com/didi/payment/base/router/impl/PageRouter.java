// Stand-in for the payment base library's page router (com.didi.payment.base.router.impl): gives
// the page a url opens with. This base knows no pages; the host's router factory does.
package com.didi.payment.base.router.impl;

public class PageRouter {

    public RouterPage getPage(String url) {
        return new RouterPage(url, null);
    }
}
