/*
 * Keeps a phone input formatted for the current country and enables the button only while the
 * text, spaces removed, is a non-empty run of digits.
 */
package com.didi.unifylogin.utils.phone;

import android.text.Editable;

import com.didi.sdk.util.StringHelper;
import com.didi.unifylogin.utils.callback.TextWatcherAdapter;
import com.didi.unifylogin.utils.customview.LoginCustomButton;

/**
 * Phone textwatcher
 */

public class PhoneTextWatcher extends TextWatcherAdapter {
    LoginCustomButton button;
    boolean selfChanging = false; // guards against re-entry while the text is replaced

    public PhoneTextWatcher(LoginCustomButton button) {
        super();
        this.button = button;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String phoneNumber = editable.toString();
        updateButton(phoneNumber);
        String formated = PhoneNumberUtils.formatForCurrentCountry(phoneNumber);
        if(!formated.equals(phoneNumber)){
            if(!selfChanging){
                selfChanging = true;
                // replace fires afterTextChanged again. selfChanging stops that nested call from
                // replacing once more, but it still updates the button.
                editable.replace(0,editable.length(),formated,0,formated.length());
                selfChanging = false;
            }
        }

    }

    public void updateButton(String number) {
        // Spaces are removed first, so a formatted number such as "138 1234" still enables the
        // button.
        number = PhoneNumberUtils.trimSpaces(number);
        if (button == null) {
            return;
        }
        if (StringHelper.isEmpty(number) || !PhoneNumberUtils.isDigits(number)) {
            // num is empty or is not Digits
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
    }

}
