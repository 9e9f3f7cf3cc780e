package com.didi.didipay;

public class DidipayFaceSDK {
}
