/*
 * Checks password length after every edit and reports the result to an optional listener. The
 * listener always gets onBeforeCheck first. It then gets onInvalid followed by
 * onValidChanged(false), or only onValidChanged(true).
 */
package com.didi.one.login.util;

import android.text.Editable;
import android.text.TextWatcher;

public class PasswordTextWatcher implements TextWatcher {

    public interface PasswordWatchListener {
        void onInvalid();

        void onValidChanged(boolean valid);
        
        void onBeforeCheck();
    }

    private boolean longPassword = false;
    private PasswordWatchListener listener;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    /**
     * This runs on every edit, not only when validity changes, so onValidChanged can be reported
     * with the same value many times in a row.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(listener != null) {
            listener.onBeforeCheck();
        }
        if(!PasswordRules.isValidLength(s.toString(), longPassword)) {
            if(listener != null) {
                listener.onInvalid();
                listener.onValidChanged(false);
            }
        } else {
            if(listener != null) {
                listener.onValidChanged(true);
            }
        }
    }

    /**
     * When this is true, the check uses the 8-character minimum from PasswordRules instead of 6.
     */
    public void setLongPassword(boolean longPassword) {
        this.longPassword = longPassword;
    }

    public void setListener(PasswordWatchListener listener) {
        this.listener = listener;
    }
}
