package com.didi.payment.thirdpay.completion;

public class Completion {
    public Object complete() { return null; }
    public void onComplete() {}
}
