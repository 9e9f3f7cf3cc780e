package com.didi.payment.creditcard.global.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/** The China card input with an error state (red text) for the global form. */
public class CardEditText extends com.didi.payment.creditcard.china.view.widget.CardEditText {
    private int normalColor;

    public CardEditText(Context context) {
        super(context);
        normalColor = getCurrentTextColor();
    }

    public CardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = getCurrentTextColor();
    }

    public void showError() {
        setTextColor(Color.RED);
    }

    public void hideError() {
        setTextColor(normalColor);
    }

    public void clearError() {
        hideError();
        setError(null);
    }
}
