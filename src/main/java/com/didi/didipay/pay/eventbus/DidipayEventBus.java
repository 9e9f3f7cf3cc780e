package com.didi.didipay.pay.eventbus;

public class DidipayEventBus {
}
