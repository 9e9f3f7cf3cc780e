package com.didi.payment.paymethod.server.global.request;

public class SignRequest {
    public String bindType;
    public String channelType;
}
