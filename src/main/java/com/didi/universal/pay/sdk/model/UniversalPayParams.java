package com.didi.universal.pay.sdk.model;

public class UniversalPayParams {
    public String getExtraParam(java.lang.String p0) { return null; }
    public String bid;
    public String bizContent;
    public boolean didipayChannelId;
    public boolean isGuaranty;
    public boolean isNewPayView;
    public boolean isPrepay;
    public boolean isTrip;
    public boolean oid;
    public String outToken;
    public String outTradeId;
    public String pageName;
    public String payInfo;
    public String sign;
    public String signType;
    public String terminalId;
    public String tradeInfo;
    public String type;
    public String wxAppid;
}
