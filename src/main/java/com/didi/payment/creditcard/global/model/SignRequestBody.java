package com.didi.payment.creditcard.global.model;

public class SignRequestBody {
    public Object build(java.lang.String p0) { return null; }
    public void setCardNumber(java.lang.String p0) {}
    public void setCvv(java.lang.String p0) {}
    public void setExpiryMonth(java.lang.String p0) {}
    public void setExpiryYear(java.lang.String p0) {}
}
