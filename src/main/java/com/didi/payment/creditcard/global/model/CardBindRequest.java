package com.didi.payment.creditcard.global.model;

public class CardBindRequest {
    public Object build(java.lang.String p0) { return null; }
    public void setBindType(Object p0) {}
    public void setCardInfo(java.lang.String p0) {}
    public void setCardNumber(java.lang.String p0) {}
    public void setContext(android.content.Context p0) {}
    public void setCvv(java.lang.String p0) {}
    public void setDuration(java.lang.String p0) {}
    public void setExpiryDate(java.lang.String p0) {}
    public void setHolderName(java.lang.String p0) {}
    public void setImagePath(java.lang.String p0) {}
    public void setOcrInput(boolean p0) {}
    public void setType(java.lang.String p0) {}
    public void setOrderId(boolean p0) {}
    public void setProductLine(boolean p0) {}
    public void setSignAfterOrder(boolean p0) {}
}
