package com.didi.payment.thirdpay.channel.auth;

public class DefaultAuthApi {
}
