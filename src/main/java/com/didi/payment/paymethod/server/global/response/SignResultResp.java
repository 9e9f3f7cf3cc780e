package com.didi.payment.paymethod.server.global.response;

public class SignResultResp {
}
