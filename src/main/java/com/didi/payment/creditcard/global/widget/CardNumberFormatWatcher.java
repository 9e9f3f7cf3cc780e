package com.didi.payment.creditcard.global.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups the card number in fours ("4111 1111 1111 1111") as it is typed and reports the digits;
 * an emptied field is reported as reset.
 */
public class CardNumberFormatWatcher implements TextWatcher {

    public interface CardNumberFormatCallback {
        void onCardNumberChanged(String cardNumber);

        void onCardNumberReset();
    }

    private final CardEditText editText;
    private CardNumberFormatCallback callback;
    private boolean formatting;

    public CardNumberFormatWatcher(CardEditText editText) {
        this.editText = editText;
    }

    public void setCallback(CardNumberFormatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), grouped);
            formatting = false;
        }
        if (callback != null) {
            if (digits.isEmpty()) {
                callback.onCardNumberReset();
            } else {
                callback.onCardNumberChanged(digits);
            }
        }
    }
}
