package com.didi.sdk.numsecurity.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the digits of a phone number as it is typed: "13812345678" becomes "138 1234 5678".
 */
public class PhoneWatcher implements TextWatcher {

    public enum ECountryCode {
        CHINA
    }

    private final ECountryCode countryCode;
    private final EditText editText;
    private boolean formatting;

    public PhoneWatcher(ECountryCode countryCode, EditText editText) {
        this.countryCode = countryCode;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting || countryCode != ECountryCode.CHINA) {
            return;
        }
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        String formatted = sb.toString();
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            if (editText != null) {
                editText.setSelection(s.length());
            }
        }
    }
}
