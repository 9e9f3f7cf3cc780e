package com.didi.didipay.pay;

/**
 * Service the host may register to hand its business data to the cashier.
 */
public interface IDidiPayInitService {
    IBizParam getBizParam();
}
