package com.didi.didipay.pay.view;

public interface IPayBaseView {
}
