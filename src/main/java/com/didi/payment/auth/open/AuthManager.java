package com.didi.payment.auth.open;

public class AuthManager {
}
