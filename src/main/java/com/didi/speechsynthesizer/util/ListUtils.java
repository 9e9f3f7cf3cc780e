/*
 * Null-safe check that a list has at least one element.
 */
package com.didi.speechsynthesizer.util;

import java.util.List;

public class ListUtils {

    /**
     * 判断集合是否非空
     */
    public static final boolean isNotEmpty(List list) {
        return list != null && list.size() > 0;
    }
}
