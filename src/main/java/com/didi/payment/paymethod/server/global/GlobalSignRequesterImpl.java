package com.didi.payment.paymethod.server.global;

public class GlobalSignRequesterImpl {
}
