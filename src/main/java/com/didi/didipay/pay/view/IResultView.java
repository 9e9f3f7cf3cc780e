package com.didi.didipay.pay.view;

public interface IResultView {
    void close();
}
