package com.didi.payment.creditcard.global.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Fits typed digits into a mask where '#' stands for a digit, e.g. "##/##" turns "1226" into
 * "12/26".
 */
public class MaskTextWatcher implements TextWatcher {

    private final String mask;
    private boolean formatting;

    private MaskTextWatcher(String mask) {
        this.mask = mask;
    }

    public static TextWatcher create(String mask, CardEditText editText) {
        return new MaskTextWatcher(mask);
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
        String digits = s.toString().replaceAll("[^0-9]", "");
        StringBuilder out = new StringBuilder();
        int d = 0;
        for (int i = 0; i < mask.length() && d < digits.length(); i++) {
            char m = mask.charAt(i);
            if (m == '#') {
                out.append(digits.charAt(d++));
            } else {
                out.append(m);
            }
        }
        if (!out.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), out);
            formatting = false;
        }
    }
}
