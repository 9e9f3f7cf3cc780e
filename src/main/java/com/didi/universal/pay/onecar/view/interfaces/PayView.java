package com.didi.universal.pay.onecar.view.interfaces;

public interface PayView {
}
