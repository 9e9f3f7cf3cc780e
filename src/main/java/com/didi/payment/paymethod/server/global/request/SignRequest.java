package com.didi.payment.paymethod.server.global.request;

public class SignRequest {
}
