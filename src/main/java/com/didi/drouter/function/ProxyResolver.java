/*
 * Gets the router proxy for a call class through a function handle's package-private invoker.
 */
package com.didi.drouter.function;

import com.didi.drouter.store.IRouterProxy;

public class ProxyResolver {

    public static <T> IRouterProxy resolve(RouterFunction<T> function, Class<?> callClazz) {
        return function.delegate.getProxy(callClazz);
    }
}
