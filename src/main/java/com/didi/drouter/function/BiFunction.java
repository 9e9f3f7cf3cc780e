/*
 * Function taking two typed arguments and returning one result.
 */
package com.didi.drouter.function;

public interface BiFunction<Param1, Param2, Result> {
    Result apply(Param1 param1, Param2 param2);
}
