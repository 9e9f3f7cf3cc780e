package com.didi.didipay.pay.model.pay;

public enum BizType {
}
