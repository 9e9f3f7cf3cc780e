package com.didi.payment.hummer.net;

public class UPBusinessInfo {
}
