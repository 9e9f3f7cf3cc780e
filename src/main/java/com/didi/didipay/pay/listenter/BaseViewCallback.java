package com.didi.didipay.pay.listenter;

public interface BaseViewCallback {
}
