package com.didi.payment.creditcard.global.model;

public class CreditCardApi {
    public void bindCard(Object p0) {}
    public void cancelSign(int p0, java.lang.String p1, Object p2) {}
    public Object checkCancelSign(int p0, java.lang.String p1, Object p2) { return null; }
    public Object requestPublicKey(int p0, Object p1) { return null; }
    public Object signCard(java.lang.String p0, java.lang.String p1, java.lang.String p2, int p3, int p4, int p5, java.lang.String p6, Object p7) { return null; }
    public void verifyWithdraw(java.lang.String p0, java.lang.String p1, java.lang.String p2, Object p3) {}
    public Object pollSignResult(int p0, java.lang.String p1, int p2, Object p3) { return null; }
}
