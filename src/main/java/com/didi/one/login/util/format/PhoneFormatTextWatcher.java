/*
 * Reformats a phone EditText on every edit and reports validity to an optional FormatListener.
 * afterTextChanged strips spaces, judges the digits with PhoneHistory.isValidPhone and the
 * CountryRule max_len, and then writes the formatted text back into the Editable. The
 * suppressChange flag stops the watcher's own write-back from being formatted again. The formatter
 * is picked once, in the constructor, by PhoneFormatterFactory. The static applyLengthFilter sizes
 * an EditText to the same rule, counting the spaces that formatting adds.
 */
package com.didi.one.login.util.format;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.didi.one.login.model.CountryRule;
import com.didi.one.login.store.CountryRuleManager;
import com.didi.one.login.util.PhoneHistory;

/**
 * EditText textWatcher is used to auto format the inuput in edittext.
 */
public class PhoneFormatTextWatcher implements TextWatcher {

    private Context context;
    private FormatListener listener;
    private PhoneFormatter formatter;

    /**
     * True only while afterTextChanged is replacing the text; the nested afterTextChanged that
     * replace fires still reports validity, but returns before formatting.
     */
    boolean suppressChange = false;

    public PhoneFormatTextWatcher(Context context) {
        this.context = context;
        this.formatter = PhoneFormatterFactory.create(context);
    }

    public void setListener(FormatListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces from an earlier formatting pass are removed, so lengths count digits only, e.g.
        // "138 1234 5678" becomes "13812345678".
        String uncovered = s.toString().replaceAll(" ", "");

        if (listener != null) {
            listener.onTextChangeStart();
        }

        // Empty input is reported invalid and returned before formatting, so a cleared field is
        // not rewritten.
        if (TextUtils.isEmpty(uncovered)) {
            if (listener != null) {
                listener.onValidityChanged(false);
            }

            return;
        }

        if (listener != null) {
            CountryRuleManager manager = CountryRuleManager.getInstance();
            CountryRule rule = manager.getCountryRule(context);
            if (PhoneHistory.isValidPhone(uncovered, context)) {
                // With max_len 11, 11 digits are valid, 10 are invalid without an alert, and 12
                // are invalid and also raise onInvalidInput.
                if (rule != null && rule.max_len > 0) {
                    if (rule.max_len == uncovered.length()) {
                        listener.onValidityChanged(true);
                    } else {
                        listener.onValidityChanged(false);
                        if (uncovered.length() > rule.max_len) {
                            listener.onInvalidInput();
                        }
                    }
                } else {
                    // Without a rule or a positive max_len, any number that PhoneHistory accepts
                    // counts as valid.
                    listener.onValidityChanged(true);
                }
            } else {
                listener.onValidityChanged(false);
                listener.onInvalidInput();
            }
        }

        if (suppressChange) return;

        Log.d("PhoneFormatTextWatcher","normal :" + uncovered);
        String formated = formatter.format(uncovered);
        Log.d("PhoneFormatTextWatcher","formatted :" + formated);

        // The flag is raised around replace because replace re-enters this method.
        suppressChange = true;
        s.replace(0, s.length(), formated, 0, formated.length());
        suppressChange = false;
    }


    /**
     * Replaces the EditText's filters with one length limit of max_len plus the spaces in
     * rule.format, e.g. a format with two spaces and max_len 11 gives 13. Nothing is set if the
     * rule, its format, the EditText or a positive max_len is missing.
     */
    public static void applyLengthFilter(EditText editText, Context context) {
        CountryRuleManager manager = CountryRuleManager.getInstance();
        CountryRule rule = manager.getCountryRule(context);

        if (rule != null && editText != null && rule.max_len > 0 && rule.format != null) {
            char[] chars = rule.format.toCharArray();
            int specialCount = 0;
            for (int i = 0; i < chars.length; i++) {
                if (' ' == chars[i]) specialCount++;
            }

            int length = specialCount + rule.max_len;

            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    /**
     * For each edit, onTextChangeStart comes first, then onValidityChanged, and onInvalidInput may
     * follow.
     */
    public static interface FormatListener {

        void onInvalidInput();

        void onValidityChanged(boolean valid);

        void onTextChangeStart();
    }
}
