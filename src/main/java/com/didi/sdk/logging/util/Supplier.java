package com.didi.sdk.logging.util;

/**
 * Gives a value each time it is asked, e.g. the current user id.
 */
public interface Supplier<T> {

    T get();
}
