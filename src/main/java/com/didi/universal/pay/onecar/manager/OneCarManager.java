package com.didi.universal.pay.onecar.manager;

public interface OneCarManager {
}
