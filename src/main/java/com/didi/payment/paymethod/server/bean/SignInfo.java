package com.didi.payment.paymethod.server.bean;

/** One withhold channel's sign state as the server lists it (channel 161 is credit pay). */
public class SignInfo implements java.io.Serializable {
    public int channelId;
    public String activityMsg;
    public String buttonMsg;
    public String noticeMsg;
}
