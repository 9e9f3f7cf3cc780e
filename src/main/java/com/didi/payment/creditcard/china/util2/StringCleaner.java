/*
 * Removes every non-digit character, so "08/27" becomes "0827".
 */
package com.didi.payment.creditcard.china.util2;

/**
 * 字符串清洗工具类
 */
public class StringCleaner {

    public static String cleanString(String t) {
        return t.replaceAll("\\D", "");
    }
}
