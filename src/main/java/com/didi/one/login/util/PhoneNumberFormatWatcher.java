/*
 * Formats a phone number as it is typed by adding a space after each digit group and limiting the
 * total length. The group sizes are chosen from the app id. They are turned into end positions
 * that count the separating spaces, and maxLength is the last of those positions. Changing the
 * text inside onTextChanged triggers the watcher again, and that nested call keeps the separators
 * in place.
 */
package com.didi.one.login.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.didi.one.login.config.LoginConfig;

public class PhoneNumberFormatWatcher implements TextWatcher {
    public interface FormatListener {

        void onFormatted();
    }

    private EditText editText;
    private int[] groupSizes;
    private int[] groupEnds;
    private int maxLength;
    private int previousLength;
    private FormatListener listener;

    public PhoneNumberFormatWatcher(EditText editText) {
        this.editText = editText;
        setGroupSizes(loadGroupSizes());
    }

    private int[] loadGroupSizes() {
        int id = LoginConfig.getAppId();
        switch (id) {
            case 710000:
                return new int[]{10};
            case 810000:
                return new int[]{7, 1};

            default:
                return new int[]{6, 4, 4, 4};
        }
    }

    /**
     * Each end position is the running sum of digits plus the spaces before that group. For {6, 4,
     * 4, 4} the ends are 6, 11, 16 and 21, so maxLength is 21. For {7, 1} they are 7 and 9.
     */
    private void setGroupSizes(int[] groupSizes) {
        this.groupSizes = groupSizes;
        groupEnds = new int[groupSizes.length];

        int sum = 0;
        int spaceCount = 0;
        for (int i = 0; i < this.groupSizes.length; i++) {
            sum += this.groupSizes[i];
            groupEnds[i] = sum + spaceCount;
            if (i < this.groupSizes.length - 1)
                spaceCount++;
        }
        maxLength = groupEnds[groupEnds.length - 1];
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The length before the edit is recorded so that onTextChanged can tell typing apart from
        // deleting.
        previousLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int len = s.length();
        // Text longer than maxLength, for example from a paste, loses its last character. The
        // deletion triggers the watcher again, so the text is trimmed one character at a time.
        if (len > maxLength) {
            editText.getText().delete(len - 1, len);
            return;
        }
        for (int i = 0; i < groupSizes.length; i++) {
            // When typing reaches a group end below maxLength, a space is appended. When deletion
            // shrinks the text to a group end, the character before it is also removed, so
            // deleting across a separator removes the space and the digit in front of it. For
            // example, "123456 " becomes "12345".
            if (len == groupEnds[i]) {
                if (len > previousLength) {
                    //add space
                    if (len < maxLength) {
                        editText.getText().insert(len, " ");
                    }
                } else {
                    //delete char
                    if (previousLength <= maxLength) {
                        editText.getText().delete(len - 1, len);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        content = content.replaceAll(" ", "");
        if (listener != null) {
            listener.onFormatted();
        }
    }
}
