package com.didi.payment.auth.open.api;

public interface VerifyApi {
}
