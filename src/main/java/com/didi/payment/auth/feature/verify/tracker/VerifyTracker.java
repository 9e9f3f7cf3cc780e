package com.didi.payment.auth.feature.verify.tracker;

public class VerifyTracker {
}
