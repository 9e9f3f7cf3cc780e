package com.didi.payment.creditcard.base.binrule;

public class BinRuleFactory {
    public static com.didi.payment.creditcard.base.binrule.BinRule create(android.content.Context p0, java.lang.String p1) { return null; }
}
