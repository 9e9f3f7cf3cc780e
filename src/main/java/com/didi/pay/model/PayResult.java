package com.didi.pay.model;

import java.io.Serializable;

/**
 * Result of a bank page, sent back in the "BANK_PAY_RESULT" broadcast extra.
 */
public class PayResult implements Serializable {
    public int result;
}
