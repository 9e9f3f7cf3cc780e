package com.didi.payment.creditcard.global.widget;

public class CardNumberFormatWatcher implements android.text.TextWatcher {
    public interface CardNumberFormatCallback {
    void onCardNumberChanged(java.lang.String cardNumber);
    void onCardNumberReset();
    }

    public void setCallback(CardNumberFormatCallback p0) {}
}
