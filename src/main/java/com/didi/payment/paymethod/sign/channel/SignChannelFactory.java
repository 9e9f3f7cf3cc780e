package com.didi.payment.paymethod.sign.channel;

public class SignChannelFactory {
}
