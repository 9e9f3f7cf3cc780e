package com.didi.pay.router;

public interface PayRouter {
    Object getInstance();
}
