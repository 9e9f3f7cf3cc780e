package com.didi.payment.paymethod.server.bean;

public class SignInfo {
    public String activityMsg;
    public String buttonMsg;
    public String channelId;
    public String noticeMsg;
}
