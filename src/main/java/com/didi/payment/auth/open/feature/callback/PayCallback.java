package com.didi.payment.auth.open.feature.callback;

public interface PayCallback {
}
