package com.didi.universal.pay.biz.ui;

public interface IUniversalPayView {
}
