package com.didi.payment.paymethod.open.param;

public class CancelSignParam {
}
