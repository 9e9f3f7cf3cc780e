package com.didi.payment.auth.feature.verify.util;

public class VerifyLauncher {
}
