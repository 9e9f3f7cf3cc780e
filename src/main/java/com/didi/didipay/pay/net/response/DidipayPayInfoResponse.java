package com.didi.didipay.pay.net.response;

public class DidipayPayInfoResponse {
}
