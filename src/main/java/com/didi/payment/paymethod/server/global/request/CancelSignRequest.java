package com.didi.payment.paymethod.server.global.request;

public class CancelSignRequest {
    public int channelType;
    /** The bound account (PayPal email / PayPay token). */
    public String email;
}
