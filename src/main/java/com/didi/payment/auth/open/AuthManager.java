package com.didi.payment.auth.open;

public class AuthManager {
    public static Object getInstance() { return null; }
}
