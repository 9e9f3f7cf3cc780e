/*
 * Function taking one typed argument and returning one result.
 */
package com.didi.drouter.function;

public interface Function<Param1, Result> {
    Result apply(Param1 param1);
}
