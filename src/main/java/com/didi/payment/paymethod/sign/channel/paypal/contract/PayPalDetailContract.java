package com.didi.payment.paymethod.sign.channel.paypal.contract;

public interface PayPalDetailContract {
}
