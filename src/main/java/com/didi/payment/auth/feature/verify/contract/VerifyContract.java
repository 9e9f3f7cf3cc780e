package com.didi.payment.auth.feature.verify.contract;

public interface VerifyContract {
}
