package com.didi.payment.creditcard.global.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/** An amount input: digits with a decimal point. */
public class DecimalEditText extends androidx.appcompat.widget.AppCompatEditText {
    public DecimalEditText(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
