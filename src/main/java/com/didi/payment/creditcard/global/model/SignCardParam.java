package com.didi.payment.creditcard.global.model;

import java.io.Serializable;

/** What the business side opens the global add-card page with, plus the server's sign rule. */
public class SignCardParam implements Serializable {
    public String apolloName;
    public int bindType;
    public String blackCardApolloName;
    public boolean isSignAfterOrder;
    public boolean isSupportOcr;
    public boolean isSupportOcrVerify;
    public String noticeMsg;
    public String orderId;
    public String productLine;
    public String vendorType;

    /** Card data is encrypted with the server's public key (Adyen) unless another vendor takes it. */
    public boolean needPublicKey() {
        return vendorType == null || vendorType.length() == 0 || "adyen".equalsIgnoreCase(vendorType);
    }
}
