// Stand-in for the com.didi.payment.base.interceptor SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.interceptor;

public class HeaderInterceptor {
}
