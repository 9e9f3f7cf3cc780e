package com.didi.universal.pay.biz.manager.listener;

public interface IUniversalPayBizManager {
}
