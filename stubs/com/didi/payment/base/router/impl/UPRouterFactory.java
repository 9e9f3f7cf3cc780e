// Stand-in for the payment base library's page router (com.didi.payment.base.router.impl): the
// router factory a host hands to the Hummer cashier.
package com.didi.payment.base.router.impl;

public class UPRouterFactory extends PageRouter {
}
