/*
 * Function taking four typed arguments in order and returning one result.
 */
package com.didi.drouter.function;

public interface QuadFunction<Param1, Param2, Param3, Param4, Result> {
    Result apply(Param1 param1, Param2 param2, Param3 param3, Param4 param4);
}
