// Stand-in for the payment base library's page router (com.didi.payment.base.router.impl): picks
// the travel cashier router for "unipay.hummer.travel" urls and the web router for the rest.
package com.didi.payment.base.router.impl;

public abstract class BaseRouterManager extends UPRouterFactory {

    protected abstract PayRouter createWebRouter();

    protected abstract PayRouter createTravelRouter();

    public PayRouter createRouter(String url) {
        if (url != null && url.contains("unipay.hummer.travel")) {
            return createTravelRouter();
        }
        return createWebRouter();
    }

    @Override
    public RouterPage getPage(String url) {
        return new RouterPage(url, createRouter(url));
    }
}
