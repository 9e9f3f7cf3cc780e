package com.didi.one.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of one-digit cells for an SMS or captcha code. Typing moves to the next cell, delete on an
 * empty cell moves back, and the listener hears the whole code once every cell is filled.
 */
public class CodeInputView extends LinearLayout {

    public interface InputCompleteListener {
        void onInputComplete(String code);
    }

    private static final int CELL_COUNT = 4;

    private final EditText[] cells = new EditText[CELL_COUNT];

    private InputCompleteListener listener;

    public CodeInputView(Context context) {
        super(context);
        initViews();
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CodeInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CELL_COUNT; i++) {
            final int index = i;
            EditText cell = new EditText(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setInputType(InputType.TYPE_CLASS_NUMBER);
            cell.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            cell.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1 && index < CELL_COUNT - 1) {
                        cells[index + 1].requestFocus();
                    }
                    checkComplete();
                }
            });
            cell.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && cells[index].length() == 0 && index > 0) {
                        cells[index - 1].setText("");
                        cells[index - 1].requestFocus();
                        return true;
                    }
                    return false;
                }
            });
            cells[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void checkComplete() {
        String code = getCode();
        if (code.length() == CELL_COUNT && listener != null) {
            listener.onInputComplete(code);
        }
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public String getCode() {
        StringBuilder builder = new StringBuilder();
        for (EditText cell : cells) {
            builder.append(cell.getText());
        }
        return builder.toString();
    }

    /**
     * Fills the cells from the start of code; the listener hears it when it fills every cell.
     */
    public void setCode(String code) {
        if (code == null) {
            return;
        }
        InputCompleteListener saved = listener;
        listener = null;
        for (int i = 0; i < CELL_COUNT; i++) {
            cells[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        listener = saved;
        checkComplete();
    }

    public void clearCode() {
        InputCompleteListener saved = listener;
        listener = null;
        for (int i = CELL_COUNT - 1; i >= 0; i--) {
            cells[i].setText("");
        }
        listener = saved;
        cells[0].requestFocus();
    }

    /**
     * position counts from 1, the first cell.
     */
    public void setFocus(int position) {
        int index = Math.max(0, Math.min(CELL_COUNT - 1, position - 1));
        cells[index].requestFocus();
    }

    /** The cells' input type (e.g. InputType.TYPE_CLASS_PHONE). */
    public void setInputType(int type) {
        for (EditText cell : cells) {
            cell.setInputType(type);
        }
    }

    /** Only these characters may be typed into the cells. */
    public void setDigists(String digits) {
        for (EditText cell : cells) {
            cell.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
    }

    public EditText getEditText(int index) {
        return cells[Math.max(0, Math.min(CELL_COUNT - 1, index))];
    }
}
