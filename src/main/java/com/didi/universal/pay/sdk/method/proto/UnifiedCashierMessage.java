package com.didi.universal.pay.sdk.method.proto;

public class UnifiedCashierMessage {
}
