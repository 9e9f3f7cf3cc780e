package com.didi.payment.paymethod.sign.channel.paypal.presenter;

public class PayPalSignPresenter {
}
