/*
 * Removes every character that is neither an ASCII letter, digit, underscore nor whitespace.
 */
package com.didi.payment.creditcard.global.helper;

public class PunctuationStripper {

    public static String stripPunctuation(String raw) {
        return raw.replaceAll("[^\\w\\s]", "");
    }
}
