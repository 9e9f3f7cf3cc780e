package com.didi.payment.paymethod.sign.channel;

public interface MapSignChannel {
}
