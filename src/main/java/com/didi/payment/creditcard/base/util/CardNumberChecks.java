package com.didi.payment.creditcard.base.util;

public class CardNumberChecks {
    public static boolean checkNumber(java.lang.String p0) { return false; }
    public static boolean isLengthInRange(java.lang.String p0, int p1, int p2) { return false; }
    public static boolean isValidCardNumber(java.lang.String p0) { return false; }
}
