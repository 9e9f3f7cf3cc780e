package com.didi.payment.creditcard.global.widget;

public class CardTypeSelectView extends android.widget.LinearLayout {
}
