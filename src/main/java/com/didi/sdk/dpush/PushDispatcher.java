/*
 * Eagerly created singleton entry point that forwards listener registration and removal to a
 * PushRegistryImpl it owns, so callers outside the package reach the registry only through it.
 */
package com.didi.sdk.dpush;

public class PushDispatcher {

    private static PushDispatcher instance = new PushDispatcher();

    private PushRegistrar impl = new PushRegistryImpl();

    public static PushDispatcher getInstance() {
        return instance;
    }

    private PushDispatcher() {}

    public void register(PushListener listener) {
        impl.register(listener);
    }

    public void unregister(PushListener listener) {
        impl.unregister(listener);
    }

}
