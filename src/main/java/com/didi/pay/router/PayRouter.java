package com.didi.pay.router;

public interface PayRouter {
    public static Object getInstance() { return null; }
}
