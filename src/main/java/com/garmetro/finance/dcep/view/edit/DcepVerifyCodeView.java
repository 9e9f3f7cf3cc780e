/*
 * Row of single-character boxes for a verification code, with focus moving between them
 * automatically. All boxes share one CodeInputWatcher and one FocusHighlighter. Typing a character
 * advances focus, pasting several characters spreads them over the boxes, and Delete in an empty
 * box clears and focuses the previous one. After each text change the row checks whether every box
 * holds text; if so, it hands the joined code to InputCompleteListener. The first box also carries
 * FirstCodeWatcher, which signals FirstCodeListener each time that box gains text.
 */
package com.garmetro.finance.dcep.view.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.util.DensityUtils;
import com.garmetro.finance.dcep.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

public class DcepVerifyCodeView extends LinearLayout {

    /**
     * Boxes in left-to-right order; list index drives every focus move. Stays empty when codeNum
     * is zero or less, and then no box is added.
     */
    private List<EditText> codeViews;

    private FirstCodeListener firstCodeListener;

    private InputCompleteListener inputCompleteListener;

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public void setFirstCodeListener(FirstCodeListener listener) {
        this.firstCodeListener = listener;
    }

    /**
     * This constructor has no attributes, so it builds the default number of boxes.
     */
    public DcepVerifyCodeView(Context context) {
        // attrs is null here, so the styled lookup yields the default codeNum of 6.
        super(context);
        initCodeViews(context, null);
    }

    public DcepVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCodeViews(context, attrs);
    }

    public DcepVerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCodeViews(context, attrs);
    }

    private void initCodeViews(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        CodeInputWatcher codeInputWatcher = new CodeInputWatcher();
        FirstCodeWatcher firstCodeWatcher = new FirstCodeWatcher();
        FocusHighlighter focusHighlighter = new FocusHighlighter();
        codeViews = new ArrayList<>();
        // Only codeNum is read, so the TypedArray is recycled right after.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DcepVerifyCodeView);
        final int codeNum = typedArray.getInt(R.styleable.DcepVerifyCodeView_codeNum, 6);
        typedArray.recycle();
        if (codeNum > 0) {
            for (int i = 0; i < codeNum; ++i) {
                // Inflated with attachToRoot false so the box gets this LinearLayout's margin
                // params, then added below. The cast needs the layout root to be a
                // DcepCodeEditText.
                DcepCodeEditText codeEditView = (DcepCodeEditText) LayoutInflater.from(context).inflate(R.layout.dcep_code_edittext, this, false);
                codeViews.add(codeEditView);
                codeEditView.addTextChangedListener(codeInputWatcher);
                codeEditView.setOnFocusChangeListener(focusHighlighter);
                codeEditView.setDelKeyEventListener(new DcepCodeEditText.DelKeyListener() {
                    @Override
                    public void onDelKey(DcepCodeEditText editText) {
                        // Only an empty box steps back; in a box with text, DEL just deletes that
                        // character.
                        if (TextUtils.isEmpty(editText.getText().toString())) {
                            DcepVerifyCodeView.this.onCodeDeleted(editText);
                        }
                    }
                });
                codeEditView.setBackgroundResource(R.drawable.dcep_code_normal_bg);
                // Boxes after the first get a 9dp left gap; only the first box gets
                // FirstCodeWatcher.
                if (i > 0) {
                    ViewGroup.MarginLayoutParams viewParams = (ViewGroup.MarginLayoutParams) codeEditView.getLayoutParams();
                    viewParams.leftMargin = DensityUtils.dp2px(getContext(), 9f);
                    addView(codeEditView, viewParams);
                } else {
                    codeEditView.addTextChangedListener(firstCodeWatcher);
                    addView(codeEditView);
                }
            }
        }
    }

    public void focusFirstCode() {
        // With no boxes there is nothing to focus, and the keyboard is not shown.
        if (codeViews.size() == 0) {
            return;
        }
        codeViews.get(0).requestFocus();
        KeyboardUtils.showKeyboard(getContext());
    }

    private void onCodeDeleted(EditText editText) {
        // Box 0 has no previous box, so nothing happens there. For example, Delete in empty box 3
        // clears box 2 and moves focus to it.
        int index = codeViews.indexOf(editText);
        if (index > 0) {
            codeViews.get(index - 1).setText("");
            codeViews.get(index - 1).requestFocus();
        }
    }

    private void checkComplete() {
        // Returns at the first empty box, so the listener fires only when every box has text.
        for (EditText editText : codeViews) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                return;
            }
        }
        if (this.inputCompleteListener != null) {
            // The code is the boxes' texts joined in order; boxes holding 4,8,2,1,0,9 give
            // "482109".
            StringBuilder builder = new StringBuilder();
            for (EditText editText : codeViews) {
                builder.append(editText.getText().toString());
            }
            inputCompleteListener.onInputComplete(builder.toString());
        }
    }

    public void clearAll() {
        // Each clear fires CodeInputWatcher with empty text; that matches neither branch, and
        // checkComplete then stops at the first empty box.
        for (EditText editText : codeViews) {
            editText.getText().clear();
        }
    }

    
    /**
     * Shared by all boxes, so it takes the box from v. A focused box, or an unfocused box that
     * holds text, uses the activated background; only an unfocused empty box goes back to the
     * normal one.
     */
    static class FocusHighlighter implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            if (hasFocus) {
                editText.setBackgroundResource(R.drawable.dcep_code_activated_bg);
            } else {
                if (!TextUtils.isEmpty(editText.getText())) {
                    editText.setBackgroundResource(R.drawable.dcep_code_activated_bg);
                } else {
                    editText.setBackgroundResource(R.drawable.dcep_code_normal_bg);
                }
            }
        }
    }

    /**
     * 验证码输入监听
     *
     */
    class CodeInputWatcher extends EmptyTextWatcher {

        /**
         * One watcher serves every box, so it cannot tell which box fired and uses the focused box
         * instead.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // One character: the focused box is taken as the one typed into, and focus moves to
            // the next box. At the last box, focus stays.
            if (s.length() == 1) {
                int currentIndex = -1;
                for (int i = 0; i < codeViews.size(); ++i) {
                    if (codeViews.get(i).isFocused()) {
                        currentIndex = i;
                        break;
                    }
                }
                // currentIndex stays -1 when no box has focus, and then nothing moves and
                // checkComplete is skipped.
                if (currentIndex < 0 || currentIndex > codeViews.size()) {
                    return;
                }
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                int nextIndex = currentIndex + 1;
                if (nextIndex < codeViews.size()) {
                    codeViews.get(nextIndex).requestFocus();
                }
            } else if (s.length() > 1 && s.length() <= 6) {
                // a pasted code: spread its characters over the boxes
                char[] chars = s.toString().toCharArray();
                // Every box is cleared first; each clear re-enters this watcher with empty text.
                for (EditText codeEditText : codeViews) {

                    if (!TextUtils.isEmpty(codeEditText.getText().toString())) {
                        codeEditText.getText().clear();
                    }
                }
                // Character i goes into box i, so pasting "4821" into six boxes fills boxes 0 to
                // 3.
                for (int i = 0, len = chars.length; i < len; i++) {
                    EditText editText = codeViews.get(i);
                    editText.setText(chars, i, 1);
                }
                // Focus goes to the first box still empty, box 4 in the "4821" example.
                int focusIndex = -1;
                for (int i = 0; i < codeViews.size(); ++i) {
                    if (TextUtils.isEmpty(codeViews.get(i).getText().toString())) {
                        focusIndex = i;
                        break;
                    }
                }
                if (focusIndex < 0 || focusIndex > codeViews.size()) {
                    return;
                }
                codeViews.get(focusIndex).requestFocus();
            }
            // Also runs for deletions, clears and texts longer than 6, since those match neither
            // branch.
            checkComplete();
        }
    }

    class FirstCodeWatcher extends EmptyTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text from a deletion or clear is ignored. The listener fires again each time
            // the first box gains text.
            if (TextUtils.isEmpty(s.toString())) {
                return;
            }
            if (firstCodeListener == null) {
                return;
            }
            firstCodeListener.onFirstCode();
        }
    }

    /**
     * No-op base, so the watchers above override only afterTextChanged.
     */
    static class EmptyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public interface FirstCodeListener {
        void onFirstCode();
    }

    public interface InputCompleteListener {
        /**
         * Receives the full code, one character per box, in box order.
         */
        void onInputComplete(String verCode);
    }
}
