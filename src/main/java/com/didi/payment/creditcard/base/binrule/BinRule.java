package com.didi.payment.creditcard.base.binrule;

public class BinRule {
    public int checkCardInfo(java.lang.String p0) { return 0; }
    public int getCardLength(java.lang.String p0) { return 0; }
    public int getCardOrg(java.lang.String p0) { return 0; }
    public Object getCardType(java.lang.String p0) { return null; }
    public Object getRuleType(java.lang.String p0) { return null; }
    public int matchCardType(java.lang.String p0) { return 0; }
}
