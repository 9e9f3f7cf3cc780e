package com.didi.pay;

public interface PayResultListener {
}
