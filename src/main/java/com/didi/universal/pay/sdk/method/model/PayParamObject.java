package com.didi.universal.pay.sdk.method.model;

import com.didi.didipay.pay.DidipayUtmInfo;

import java.io.Serializable;

/**
 * The chosen pay channel, and for the in-app cashier its utm info.
 */
public class PayParamObject implements Serializable {
    public int channelId;
    public DidipayUtmInfo didipayUtmInfo;
}
