/*
 * Null-or-empty checks for lists and varargs arrays.
 */
package com.didi.pay.util;

import java.util.List;

public class CheckNullUtil {

    public static boolean checkListEmpty(List list) {
        boolean empty = false;
        if (list == null || list.isEmpty()) {
            empty = true;
        }
        return empty;
    }

    /**
     * Returns true for a null or empty array, or as soon as any element is null.
     */
    public static boolean checkArrayEmpty(Object... args) {
        boolean empty = false;
        if (args == null || args.length == 0) {
            empty = true;
        } else {
            for (Object obj : args) {
                if (obj == null) {
                    empty = true;
                    break;
                }
            }
        }
        return empty;
    }
}
