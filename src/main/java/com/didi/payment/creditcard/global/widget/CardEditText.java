package com.didi.payment.creditcard.global.widget;

public class CardEditText extends androidx.appcompat.widget.AppCompatEditText {
}
