package com.didi.universal.pay.sdk.method.model;

public class DCEPModel implements java.io.Serializable {
    public String cityId;
    public String lat;
    public String lng;
    public String merchantId;
    public String orderNo;
    public String payTicket;
}
