package com.didi.payment.paymethod.server.global.request;

public class SignRequest {
    public int bindType;
    public int channelType;
}
