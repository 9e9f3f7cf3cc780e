package com.didi.universal.pay.biz.manager;

public class UniversalBizManagerFactory {
}
