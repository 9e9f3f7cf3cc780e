/*
 * Tests one value and returns a boolean, declaring no checked exceptions.
 */
package com.didi.drouter.function;

public interface Predicate<T> {
    boolean test(T t);
}
