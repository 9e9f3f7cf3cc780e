/*
 * Builds a dialog where the user types a China mobile number and can confirm it only once the
 * entry looks complete. create() inflates the layout, stores its views in Builder fields, and
 * attaches a PhoneWatcher for formatting plus mDialogTextWatcher. That watcher toggles the clear
 * icon, the error message, the selected state of the input row and the confirm button. The Builder
 * stays useful after create(): getEditTextString() reads the entered text, and showSoftPan() needs
 * the EditText that create() stores. The caller's listeners receive only the clicked view, so they
 * read the number back through the Builder.
 */
package com.didi.sdk.numsecurity.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.numsecurity.R;
import com.didi.sdk.numsecurity.utils.PhoneWatcher;

public class NsUberEditDialog extends Dialog{
    public NsUberEditDialog(Context context) {
        super(context);
    }

    public NsUberEditDialog(Context context, int theme) {
        super(context, theme);
    }

    protected NsUberEditDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Context mContext;

        /**
         * This and the other view fields are null until create() runs, and the watcher and the
         * clear listener dereference them. They are only attached inside create(), after these
         * fields are set.
         */
        private TextView mHintText;

        private String mHintString;

        private EditText mEditText;

        private ImageView mDelImage;

        private TextView mAlertMsg;

        private LinearLayout mLinearLayout;

        private Button mPositiveBtn;

        // 带空格的手机号长度
        private int maxLength = 13;

        /**
         * Holds the text length just before each edit, as recorded in beforeTextChanged.
         */
        private int preLength;

        private View.OnClickListener onCancelClickListener;

        private View.OnClickListener onConfirmClickListener;

        /**
         * For each edit Android calls beforeTextChanged, then onTextChanged, then
         * afterTextChanged. The final state of the icon and the button is therefore set by the
         * last two methods.
         */
        private TextWatcher mDialogTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Four cases cover every input. Empty hides the error and disables the button. A
                // first character other than "1" shows the error, selects the row and disables the
                // button. A start of "1" with a length other than 13 stays disabled. A start of
                // "1" with exactly 13 characters enables the button. Traces: "2" shows the error,
                // "138" stays disabled, and "138 1234 5678" enables.
                int editLength = s.length();

                if(s.length() == 0){
                    mDelImage.setVisibility(View.GONE);
                }else{
                    mDelImage.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(s)) {
                    mAlertMsg.setVisibility(View.INVISIBLE);
                    mLinearLayout.setSelected(false);
                    mPositiveBtn.setEnabled(false);

                }else if (!s.toString().startsWith("1")) {
                    mAlertMsg.setVisibility(View.VISIBLE);
                    mLinearLayout.setSelected(true);
                    mPositiveBtn.setEnabled(false);

                } else if (s.toString().startsWith("1") && maxLength != editLength) {
                    mAlertMsg.setVisibility(View.INVISIBLE);
                    mLinearLayout.setSelected(false);
                    mPositiveBtn.setEnabled(false);

                } else if (s.toString().startsWith("1") && maxLength == editLength) {
                    mAlertMsg.setVisibility(View.INVISIBLE);
                    mLinearLayout.setSelected(false);
                    mPositiveBtn.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The state set here is provisional, because onTextChanged always overwrites the
                // icon visibility and the button's enabled state during the same edit.
                preLength = s.length();
                if (0 == preLength) {
                    mDelImage.setVisibility(View.GONE);
                    mPositiveBtn.setEnabled(false);
                }else{
                    mDelImage.setVisibility(View.VISIBLE);
                    mPositiveBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sets the enabled state again for a complete number once the edit has finished.
                if ((s.length() == maxLength) && (s.toString().startsWith("1"))) {
                    mPositiveBtn.setEnabled(true);

                }
            }
        };

        /**
         * Clearing the text fires the watchers, which hide the icon, hide the error and disable
         * the button.
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mEditText.setText("");
            }
        };

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setCancelListener(View.OnClickListener onClickListener){
            this.onCancelClickListener = onClickListener;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener onClickListener){
            this.onConfirmClickListener = onClickListener;
            return this;
        }

        /**
         * Returns the text exactly as shown, including any characters PhoneWatcher inserted, or ""
         * if create() has not run yet.
         */
        public String getEditTextString(){
           return mEditText != null ? mEditText.getText().toString() : "";
        }

        /**
         * Returns void and only takes effect if it is called before create().
         */
        public void setHint(String hint){
            this.mHintString = hint;
        }

        /**
         * Each call inflates new views and overwrites the view fields, so the Builder,
         * getEditTextString() and showSoftPan() follow only the most recently created dialog.
         */
        public NsUberEditDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NsUberEditDialog dialog = new NsUberEditDialog(mContext, R.style.Ns_Dialog_NoTitle);
            View layout = inflater.inflate(R.layout.v_ns_edit_dialog_uber, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mEditText = (EditText) layout.findViewById(R.id.ns_dialog_no_icon_edit_text);
            mDelImage = (ImageView) layout.findViewById(R.id.ns_dialog_no_icon_delete);
            mAlertMsg = (TextView) layout.findViewById(R.id.ns_dialog_no_icon_message);
            mLinearLayout = (LinearLayout)layout.findViewById(R.id.ll_ns_dialog_no_icon);
            mHintText = (TextView)layout.findViewById(R.id.ns_dialog_no_icon_bottom_hint);
            Button negativeBtn = (Button)layout.findViewById(R.id.ns_dialog_negativeBtn);
            mPositiveBtn = (Button)layout.findViewById(R.id.ns_dialog_positiveBtn);

            // The watchers react only to edits, so without this the button would start in its
            // layout default state while the field is empty.
            mPositiveBtn.setEnabled(false);
            // PhoneWatcher is registered before mDialogTextWatcher, so it is notified first on
            // each edit.
            PhoneWatcher phoneWatcher = new PhoneWatcher(PhoneWatcher.ECountryCode.CHINA, mEditText);
            mEditText.addTextChangedListener(phoneWatcher);
            mEditText.addTextChangedListener(mDialogTextWatcher);

            if(!TextUtils.isEmpty(mHintString)) {
                mHintText.setText(mHintString);
            }

            // 手机号显示 光标处于末尾
            Editable editable = mEditText.getText();
            // Moves the cursor after any text the field already holds, so typing continues at the
            // end.
            if (!TextUtils.isEmpty(editable)) {
                mEditText.setSelection(editable.length());
            }

            mDelImage.setOnClickListener(mOnClickListener);

            if(onConfirmClickListener != null){
                mPositiveBtn.setOnClickListener(onConfirmClickListener);
            }

            if(onCancelClickListener != null){
                negativeBtn.setOnClickListener(onCancelClickListener);
            }

            // Outside taps do not close the dialog, but the back key still cancels it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * 延时获取焦点并弹出软键盘
         */
        public Builder showSoftPan() {
            // Does nothing if create() has not run. The keyboard request is posted with a 100 ms
            // delay so the dialog's window has time to appear and take focus, because
            // showSoftInput on a view whose window lacks focus may be ignored.
            if (mEditText != null) {
                final InputMethodManager inputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mEditText.requestFocus();
                        inputManager.showSoftInput(mEditText, 0);
                    }
                }, 100);
            }

            return this;
        }
    }



}
