package com.didi.payment.creditcard.global.helper;

/** Expiry dates as typed ("12/26", "12 / 26"): normalize keeps the digits only ("1226"). */
public class ExpiryDateUtil {
    public static String normalize(String date) {
        return date == null ? "" : date.replaceAll("\\D", "");
    }
}
