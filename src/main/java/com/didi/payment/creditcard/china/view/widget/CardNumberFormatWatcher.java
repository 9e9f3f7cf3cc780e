/*
 * Reformats a card number field into groups of four digits as the user types, and reports the
 * digits without spaces to a listener. beforeTextChanged records the old length and space count.
 * onTextChanged copies the new text and marks a reformat when the length changed. afterTextChanged
 * rebuilds the spacing, writes it back and moves the cursor.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡卡号自动格式化
 * 格式：每4位数字后插入一个空格
 */
public class CardNumberFormatWatcher implements TextWatcher {
    private EditText editText;
    private int lastLength = 0;
    private int spaceCount = 0;
    private boolean formatPending;
    private StringBuffer buffer = new StringBuffer();
    private OnCardNumberFormattedListener listener;

    public CardNumberFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    public void setListener(OnCardNumberFormattedListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
        spaceCount = 0;
        if (buffer.length() > 0) buffer.delete(0, buffer.length());
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == ' ') spaceCount++;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        buffer.append(s.toString());
        // While the reformat's own setText runs, formatPending is still true. The nested call
        // therefore sets it to false, and the nested afterTextChanged returns at once instead of
        // recursing.
        formatPending = s.length() != lastLength && !formatPending;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!formatPending) return;
        // 移除所有空格
        for (int i = 0; i < buffer.length(); ) {
            if (buffer.charAt(i) == ' ') buffer.deleteCharAt(i);
            else i++;
        }
        int addSpaceCount = 0;
        // Spaces go at indices 4, 9, 14 and 19 of the growing buffer. Sixteen digits become "1234
        // 5678 9012 3456", and nineteen digits get a fourth space before the last three.
        for (int i = 0; i < buffer.length(); ++i) {
            if (i == 4 || i == 9 || i == 14 || i == 19) {
                buffer.insert(i, ' ');
                addSpaceCount++;
            }
        }
        // 新增空格时光标随之后移
        int selectionIndex = editText.getSelectionEnd();
        // The cursor moves right by the number of spaces added. For example, typing a fifth digit
        // goes from 0 spaces to 1 and shifts the cursor from 5 to 6. The result is then clamped to
        // the new text length.
        if (addSpaceCount > spaceCount) {
            selectionIndex += addSpaceCount - spaceCount;
        }
        String text = buffer.toString();
        editText.setText(text);
        int indexToSelect = Math.min(selectionIndex, editText.getText().length());
        indexToSelect = Math.max(indexToSelect, 0);
        Selection.setSelection(editText.getText(), indexToSelect);

        formatPending = false;

        text = s.toString().trim().replaceAll(" ", "");
        if (listener != null) {
            listener.onNumberFormatted(text);
        }
    }

    public interface OnCardNumberFormattedListener {
        void onNumberFormatted(String cardNumber);
    }
}
