package com.didi.payment.paymethod.server;

public interface SignService {
}
