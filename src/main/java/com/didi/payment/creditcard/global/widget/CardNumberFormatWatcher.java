package com.didi.payment.creditcard.global.widget;

public class CardNumberFormatWatcher implements android.text.TextWatcher {
}
