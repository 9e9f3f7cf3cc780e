/*
 * Function taking any number of untyped arguments, named call rather than apply.
 */
package com.didi.drouter.function;

public interface VarargFunction<Result> {
    Result call(Object... args);
}
