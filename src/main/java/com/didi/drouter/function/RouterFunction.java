/*
 * Typed handle that forwards every call to a FunctionInvoker built for one interface class.
 * withName and withParam set lookup options on that invoker and return this for chaining, so they
 * run before invoke or invokeAll read the invoker.
 */
package com.didi.drouter.function;

import java.util.List;

public class RouterFunction<T> {
    /**
     * Package-private so ProxyResolver in this package can reach the invoker directly.
     */
    final FunctionInvoker<T> delegate;

    private RouterFunction(Class<T> interfaceClazz) {
        delegate = new FunctionInvoker<>(interfaceClazz);
    }

    public static <T> RouterFunction<T> create(Class<T> interfaceClazz) {
        if (interfaceClazz == null) {
            throw new RuntimeException("DRouter function class can't be null");
        }
        return new RouterFunction<>(interfaceClazz);
    }

    public RouterFunction<T> withName(String pathOrName) {
        delegate.setName(pathOrName);
        return this;
    }

    public RouterFunction<T> withParam(Object paramKeyValue) {
        delegate.setParam(paramKeyValue);
        return this;
    }

    public T invoke(Object... args) {
        return delegate.invoke(args);
    }

    public List<T> invokeAll(Object... args) {
        return delegate.invokeAll(args);
    }

    /**
     * return the function interface class
     */
    public Class<? extends T> getTargetClass() {
        return delegate.getTargetClass();
    }

}
