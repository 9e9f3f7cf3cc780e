package com.didi.payment.hummer.manager;

public interface NotifyListener {
}
