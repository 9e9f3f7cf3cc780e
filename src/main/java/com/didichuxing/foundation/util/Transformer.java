package com.didichuxing.foundation.util;

/**
 * Turns a value of one type into another.
 */
public interface Transformer<S, T> {

    T transform(S source);
}
