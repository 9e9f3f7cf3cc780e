package com.didi.payment.creditcard.global.widget;

public class DecimalEditText extends androidx.appcompat.widget.AppCompatEditText {
}
