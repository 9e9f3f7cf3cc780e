/*
 * Produces one result from no arguments, declaring no checked exceptions.
 */
package com.didi.drouter.function;

public interface Supplier<Result> {
    Result get();
}
