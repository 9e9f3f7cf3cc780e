package com.didi.payment.creditcard.base.binrule;

public class BlackCardRule {
}
