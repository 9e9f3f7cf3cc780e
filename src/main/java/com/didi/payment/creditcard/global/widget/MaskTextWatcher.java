package com.didi.payment.creditcard.global.widget;

public class MaskTextWatcher implements android.text.TextWatcher {
}
