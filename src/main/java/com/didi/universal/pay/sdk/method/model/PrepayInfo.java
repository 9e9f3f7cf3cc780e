package com.didi.universal.pay.sdk.method.model;

public class PrepayInfo implements java.io.Serializable {
    public com.didi.universal.pay.sdk.method.model.DCEPModel DCEPModel;
    public com.didi.universal.pay.sdk.method.model.DidipayModel ddpayModel;
    public com.didi.universal.pay.sdk.method.model.HuazhigoParams huazhigo_params;
    public com.didi.universal.pay.sdk.method.model.ALiPayPreAuthParams preauth_params;
    public com.didi.universal.pay.sdk.method.model.QQPayModel qqParams;
    public int resultType;
    public com.didi.universal.pay.sdk.method.model.WeixinPayModel weixinParams;
    public com.didi.universal.pay.sdk.method.model.WxscoreParams wxscore_params;
    public com.didi.universal.pay.sdk.method.model.AliPayModel zfbParams;
}
