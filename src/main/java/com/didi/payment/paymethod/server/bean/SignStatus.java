package com.didi.payment.paymethod.server.bean;

public class SignStatus {
}
