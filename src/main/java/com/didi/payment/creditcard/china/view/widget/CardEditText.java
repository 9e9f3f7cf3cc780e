/*
 * EditText used for the card number, expiry and CVV fields. It can return its text with spaces
 * removed, gives every field kind a numeric keyboard, and caps the length with a single filter.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CardEditText extends AppCompatEditText {

    public CardEditText(Context context) {
        super(context);
    }

    public CardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Trims the text and then strips every inner space, so "1234 5678" gives "12345678". Empty
     * text is returned unchanged.
     */
    public String getTextWithoutSpace() {
        String text = super.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            text = text.trim().replaceAll(" ", "");
        }
        return text;
    }

    public String getTextString() {
        return super.getText().toString();
    }

    /**
     * All three kinds get the same numeric input type.
     */
    public void setType(TYPE type) {
        switch (type) {
            case CARD_NUMBER:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case DATE:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case CVV:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any filters already set instead of adding to them, so only this length limit
     * remains.
     */
    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
    
    public enum TYPE {
        CARD_NUMBER,
        DATE,
        CVV
    }
}
