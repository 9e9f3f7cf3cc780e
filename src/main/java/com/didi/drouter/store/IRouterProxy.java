package com.didi.drouter.store;

import android.content.Context;

/**
 * Proxy registered for a calling class; resolved through ProxyResolver.
 */
public interface IRouterProxy {

    Object invokeRemote(Object target, String name, Object[] parameters);

    Object createPrePayActivity(Context context);

    class RemoteMethodMatchException extends RuntimeException {
        public RemoteMethodMatchException() {
            super("DRouter remote method not matched");
        }
    }
}
