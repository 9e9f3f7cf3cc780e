package com.didi.didipay.pay;

public class DidipayPwdSDK {
}
