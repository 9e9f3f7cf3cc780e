package com.didi.didipay.pay.model.pay;

public class DDPSDKCommonPageParams {
}
