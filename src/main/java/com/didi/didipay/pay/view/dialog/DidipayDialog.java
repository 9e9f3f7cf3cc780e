package com.didi.didipay.pay.view.dialog;

public class DidipayDialog {
}
