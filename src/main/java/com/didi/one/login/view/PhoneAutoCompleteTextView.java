/*
 * Behaves as a plain AutoCompleteTextView; each constructor calls initView after the superclass
 * setup, and initView's body is empty.
 */
package com.didi.one.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class PhoneAutoCompleteTextView extends AutoCompleteTextView {

    public PhoneAutoCompleteTextView(Context context) {
        super(context);
        initView();
    }

    public PhoneAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PhoneAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
    }
}
