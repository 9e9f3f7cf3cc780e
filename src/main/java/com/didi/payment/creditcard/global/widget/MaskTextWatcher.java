package com.didi.payment.creditcard.global.widget;

public class MaskTextWatcher implements android.text.TextWatcher {
    public static Object create(java.lang.String p0, com.didi.payment.creditcard.global.widget.CardEditText p1) { return null; }
}
