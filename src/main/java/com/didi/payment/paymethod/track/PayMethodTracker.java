package com.didi.payment.paymethod.track;

public class PayMethodTracker {
}
