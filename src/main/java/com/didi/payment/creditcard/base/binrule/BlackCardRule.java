package com.didi.payment.creditcard.base.binrule;

public class BlackCardRule {
    public boolean isBlocked(java.lang.String p0) { return false; }
}
