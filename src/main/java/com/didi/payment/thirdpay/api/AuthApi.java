package com.didi.payment.thirdpay.api;

public interface AuthApi {
}
