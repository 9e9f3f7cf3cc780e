package com.didi.payment.paymethod.server.global.request;

public class PollingQueryRequest {
    public String channelType;
    public String queryType;
}
