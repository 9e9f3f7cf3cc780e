package com.didi.pay.router;

public interface PayRouter {
}
