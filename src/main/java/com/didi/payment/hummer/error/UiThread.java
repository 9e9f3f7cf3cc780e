package com.didi.payment.hummer.error;

public class UiThread {
}
