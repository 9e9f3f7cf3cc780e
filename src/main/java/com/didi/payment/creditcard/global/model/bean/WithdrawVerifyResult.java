package com.didi.payment.creditcard.global.model.bean;

/** Answer of the withdraw card check: a code with the message to show. */
public class WithdrawVerifyResult {
    public Content content;

    /** The contact page url sent with code 100004 (further verification). */
    public String getExtraInfo() {
        return content == null ? null : content.extraInfo;
    }

    public static class Content {
        public int code;
        public String frontMsg;
        public String extraInfo;
    }
}
