package com.didi.pay.model;

public class VisaSignParam {
    public String bid;
    public String bindType;
    public String channelId;
    public String oid;
    public String terminalId;
}
