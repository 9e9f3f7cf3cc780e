/*
 * InvocationHandler for dynamic proxies that forwards every proxied call, with its arguments, to
 * the held delegate object and returns null to the proxy caller.
 */
package com.sdk.poibase;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class DelegatingInvocationHandler implements InvocationHandler {
    private Object mDelegate;

    public DelegatingInvocationHandler(Object delegate) {
        mDelegate = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        method.invoke(mDelegate, args);
        return null;
    }

}
