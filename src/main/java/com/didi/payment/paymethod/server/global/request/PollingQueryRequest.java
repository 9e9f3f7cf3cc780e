package com.didi.payment.paymethod.server.global.request;

public class PollingQueryRequest {
    public int channelType;
    public int queryType;
}
