/*
 * Holds a single string in a static field that can only be set.
 */
package com.didi.one.login.util;

public class StaticValueHolder {

    private static String value;

    public static void setValue(String value) {
        StaticValueHolder.value = value;
    }

}
