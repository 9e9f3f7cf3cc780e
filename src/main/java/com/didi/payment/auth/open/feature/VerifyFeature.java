package com.didi.payment.auth.open.feature;

public interface VerifyFeature {
}
