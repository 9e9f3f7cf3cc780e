package com.didi.didipay.pay.util;

public class Base64 {
}
