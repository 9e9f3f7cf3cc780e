/*
 * Builds a dialog in one of two layouts: a phone number with a title and a tappable message, or,
 * in edit mode, an input box for a new number with a delete icon and live validation. The nested
 * Builder first collects strings and DialogInterface listeners. create() then inflates the layout,
 * stores the found views in the Builder's own fields and wires everything. The text watcher,
 * showSoftPan and getEditString read those fields, so they only act once create() has run, and
 * after a second create() they refer to the newest dialog. Button taps call the supplied
 * listeners, and no code here dismisses the dialog for them.
 */
package com.didi.sdk.numsecurity.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.numsecurity.R;
import com.didi.sdk.numsecurity.utils.PhoneWatcher;
import com.didi.sdk.numsecurity.utils.SpUtills;

import java.lang.reflect.Field;

public class NsDialogForChangeNumber extends Dialog {

    public NsDialogForChangeNumber(Context context) {
        super(context);
    }

    public NsDialogForChangeNumber(Context context, int theme) {
        super(context, theme);
    }

    protected NsDialogForChangeNumber(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Most setters return the Builder for chaining, but setIsPassenger and setIsEditShow do not.
     */
    public static class Builder {

        // 是否为乘客
        private boolean mIsPassenger = false;
        // 是否需要展示编辑框
        private boolean mIsEditShow = false;

        private String mIconTitleStr, mPhoneStr, mIconMessageStr;
        private String mNoIconTitleStr, mNoIconMessageStr;
        private String mNoIconEditHint, mNoIconEditStr;
        private String mPositiveBtnStr, mNegativeBtnStr;
        private String mNoIconBottomHintStr;
        private Context mContext;
        private LinearLayout mIconLayout;
        private RelativeLayout mNoIconLayout;
        private TextView mIconTitle, mPhoneNum, mIconMsg;
        private TextView mNoIconTitle, mNoIconMsg;
        private ImageView mNoIconDel;
        private Button mPositiveBtn, mNegativeBtn;
        private TextView mNoIconBottomHint;
        private EditText mNoIconEdit;
        /**
         * Set by initTextWatcher. When it is true, create() attaches a China-format PhoneWatcher
         * to the input box.
         */
        private boolean isUserTextWatcher = false;

        private DialogInterface.OnClickListener mModifyPhoneBtnListener,
                mPositiveBtnListener, mNegativeBtnListener;

        public Builder(Context context) {
            mContext = context;
        }

        public void setIsPassenger(boolean isPassenger) {
            mIsPassenger = isPassenger;
        }

        public boolean getIsPassenger() {
            return mIsPassenger;
        }

        public void setIsEditShow(boolean isShow) {
            mIsEditShow = isShow;
        }

        public boolean getIsEditShow() {
            return mIsEditShow;
        }

        public Builder setIconTitle(String title) {
            this.mIconTitleStr = title;
            return this;
        }

        public Builder setPhoneNum(String num) {
            this.mPhoneStr = num;
            return this;
        }

        public Builder setIconTitle(int resId) {
            // getString returns the text as a plain String with any styling dropped, and the same
            // holds for every int overload here.
            this.mIconTitleStr = mContext.getString(resId);
            return this;
        }

        public Builder setNoIconTitle(String title) {
            this.mNoIconTitleStr = title;
            return this;
        }

        public Builder setNoIconTitle(int resId) {
            this.mNoIconTitleStr = mContext.getString(resId);
            return this;
        }

        public Builder setIconMessage(String message) {
            this.mIconMessageStr = message;
            return this;
        }

        public Builder setIconMessage(int resId) {
            this.mIconMessageStr = mContext.getString(resId);
            return this;
        }

        public Builder setNoIconMessage(String message) {
            this.mNoIconMessageStr = message;
            return this;
        }

        public Builder setNoIconMessage(int resId) {
            this.mNoIconMessageStr = mContext.getString(resId);
            return this;
        }

        public Builder setNoIconEditHint(String hint) {
            this.mNoIconEditHint = hint;
            return this;
        }

        public Builder setNoIconEditHint(int resId) {
            this.mNoIconEditHint = mContext.getString(resId);
            return this;
        }

        public Builder setNoIconEditString(String editString) {
            this.mNoIconEditStr = editString;
            return this;
        }

        public Builder setNoIconEditString(int resId) {
            this.mNoIconEditStr = mContext.getString(resId);
            return this;
        }

        public Builder setNoIconBottomHintString(String hintStr) {
            this.mNoIconBottomHintStr = hintStr;
            return this;
        }

        public Builder setNoIconBottomHintString(int resId) {
            this.mNoIconBottomHintStr = mContext.getString(resId);
            return this;
        }

        /**
         * Only takes effect if called before create(), which reads the flag once.
         */
        public Builder initTextWatcher() {
            isUserTextWatcher = true;
            return this;
        }

        /**
         * Int overloads resolve the label at once through the Builder's context. The listener is
         * called later by create()'s click wrapper, with BUTTON_POSITIVE as its which argument.
         */
        public Builder setPositiveButton(int positiveBtnStrId, DialogInterface.OnClickListener listener) {
            this.mPositiveBtnStr = mContext.getString(positiveBtnStrId);
            this.mPositiveBtnListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveBtnStr, DialogInterface.OnClickListener listener) {
            this.mPositiveBtnStr = positiveBtnStr;
            this.mPositiveBtnListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeBtnStrId, DialogInterface.OnClickListener listener) {
            this.mNegativeBtnStr = mContext.getString(negativeBtnStrId);
            this.mNegativeBtnListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeBtnStr, DialogInterface.OnClickListener listener) {
            this.mNegativeBtnStr = negativeBtnStr;
            this.mNegativeBtnListener = listener;
            return this;
        }

        /**
         * The listener fires when the message text in the icon layout is tapped, and it receives
         * BUTTON_NEUTRAL as its which argument.
         */
        public Builder setModifyPhoneClickListener(DialogInterface.OnClickListener listener) {
            this.mModifyPhoneBtnListener = listener;
            return this;
        }

        // 处理软键盘
        public Builder showSoftPan() {
            // Before create() this does nothing because mNoIconEdit is still null. After create()
            // it posts the focus and keyboard request 100 ms later, instead of running it at once
            // as create() does.
            if (mNoIconEdit != null) {
                // 展示输入法
                final InputMethodManager inputManager = (InputMethodManager) mNoIconEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mNoIconEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNoIconEdit.requestFocus();
                        inputManager.showSoftInput(mNoIconEdit, 0);
                    }
                }, 100);
            }
            return this;
        }

        /**
         * 电话号码的分段格式
         */
        private int[] pattern = new int[]{3, 4, 4};
        /**
         * The exact character count the input must reach, together with a leading "1", before the
         * positive button is enabled.
         */
        private int maxLength = 13;
        private int preLength;

        /**
         * Reads mNoIconDel, mPositiveBtn and mNoIconMsg from the Builder's fields each time a
         * callback runs. It therefore acts on the buttons chosen in create(), including the
         * replacements used for business id "283", and it relies on create() having set them
         * first.
         */
        private TextWatcher mTextWatcher = new TextWatcher() {

            /**
             * 输入框输入字符之前控制删除按钮和提交按钮展示与隐藏
             * @param charSequence  输入的字符串
             */
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Uses the text as it was before the change. onTextChanged runs next with the new
                // text and decides the button state again, so the enable set here is only interim.
                preLength = charSequence.length();
                if (preLength == 0) {
                    mNoIconDel.setVisibility(View.GONE);
                    mPositiveBtn.setEnabled(false);
                } else {
                    mNoIconDel.setVisibility(View.VISIBLE);
                    mPositiveBtn.setEnabled(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                int currentLength = charSequence.length();
                if (currentLength == 0) {
                    mNoIconDel.setVisibility(View.GONE);
                } else {
                    mNoIconDel.setVisibility(View.VISIBLE);
                }

                // Checks run in order. Empty text hides the message and disables the button; text
                // not starting with "1" shows the message and disables it; text starting with "1"
                // enables the button only at exactly maxLength characters. For example, "12345" (5
                // characters) stays disabled, and "23" shows the message.
                if (TextUtils.isEmpty(charSequence)) {
                    mNoIconMsg.setVisibility(View.GONE);
                    mPositiveBtn.setEnabled(false);
                } else if (!charSequence.toString().startsWith("1")) {
                    mNoIconMsg.setVisibility(View.VISIBLE);
                    mPositiveBtn.setEnabled(false);
                } else if (charSequence.toString().startsWith("1") && maxLength != currentLength) {
                    mNoIconMsg.setVisibility(View.GONE);
                    mPositiveBtn.setEnabled(false);
                } else if (charSequence.toString().startsWith("1") && maxLength == currentLength) {
                    mNoIconMsg.setVisibility(View.GONE);
                    mPositiveBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Repeats the enable rule after the change is complete. It can only turn the
                // button on, never off.
                if (editable.length() == maxLength && editable.toString().startsWith("1")) {
                    mPositiveBtn.setEnabled(true);
                }
            }
        };

        /**
         * Order matters: views are looked up first, the business-specific block may swap the
         * button fields, and only then are texts, watchers and listeners bound. This way
         * everything attaches to the buttons that are actually visible.
         */
        public NsDialogForChangeNumber create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NsDialogForChangeNumber dialog = new NsDialogForChangeNumber(mContext, R.style.Ns_Dialog_NoTitle);
            View view = inflater.inflate(R.layout.v_ns_dialog_for_change_number, null);

            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mIconLayout = (LinearLayout) view.findViewById(R.id.ns_dialog_content_icon);
            // Defaults to the phone-number layout. The edit layout replaces it further down only
            // when mIsEditShow is true.
            mIconLayout.setVisibility(View.VISIBLE);
            mNoIconLayout = (RelativeLayout) view.findViewById(R.id.ns_dialog_content_no_icon);
            mNoIconLayout.setVisibility(View.GONE);

            mIconTitle = (TextView) view.findViewById(R.id.ns_dialog_icon_title);
            mPhoneNum = (TextView) view.findViewById(R.id.ns_dialog_phone_num);
            mIconMsg = (TextView) view.findViewById(R.id.ns_dialog_icon_message);

            mNoIconTitle = (TextView) view.findViewById(R.id.ns_dialog_no_icon_title);
            mNoIconMsg = (TextView) view.findViewById(R.id.ns_dialog_no_icon_message);
            mNoIconEdit = (EditText) view.findViewById(R.id.ns_dialog_no_icon_edittext);
            mNoIconDel = (ImageView) view.findViewById(R.id.ns_dialog_no_icon_delete);


            mPositiveBtn = (Button) view.findViewById(R.id.ns_dialog_positiveBtn);
            mNegativeBtn = (Button) view.findViewById(R.id.ns_dialog_negativeBtn);
            mNoIconBottomHint = (TextView) view.findViewById(R.id.ns_dialog_no_icon_bottom_hint);

            // 业务线 283 单独配置按钮和颜色,其余处理光标
            if ("283".equals(SpUtills.get("key_business_id", mContext))) {
                view.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.ns_ll_buttons).setVisibility(View.GONE);
                view.findViewById(R.id.ns_cp_ll_buttons).setVisibility(View.VISIBLE);
                // 注意：由于前面两个变量已经赋值，所有这里需要对两个值重新覆盖赋值
                mPositiveBtn = (Button) view.findViewById(R.id.ns_cp_dialog_positiveBtn);
                mNegativeBtn = (Button) view.findViewById(R.id.ns_cp_dialog_negativeBtn);

                mIconMsg.setTextColor(mContext.getResources().getColor(R.color.ns_deep_orange_text_color));
                mNoIconBottomHint.setTextColor(mContext.getResources().getColor(R.color.ns_hint_text_color));
                view.findViewById(R.id.line).setBackgroundColor(mContext.getResources().getColor(R.color.ns_deep_orange_text_color));
            } else {
                // 设置光标颜色,android28以上直接设置,28及以下通过反射
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    mNoIconEdit.setTextCursorDrawable(R.drawable.ns_dialog_edit_cursor);
                } else {
                    try {
                        Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                        f.setAccessible(true);
                        f.set(mNoIconEdit, R.drawable.ns_dialog_edit_cursor);
                    } catch (Exception ignored) {
                    }
                }
            }

            /**
             * 展示内容
             */
            mIconTitle.setText(mIconTitleStr);
            // The bottom hint keeps its layout text unless a non-empty string was supplied. The
            // texts set below are applied even when null, which shows them as empty.
            if (!TextUtils.isEmpty(mNoIconBottomHintStr)) {
                mNoIconBottomHint.setText(mNoIconBottomHintStr);
            }
            mPhoneNum.setText(mPhoneStr);
            mIconMsg.setText(mIconMessageStr);
            mNoIconTitle.setText(mNoIconTitleStr);
            mNoIconMsg.setText(mNoIconMessageStr);
            mNoIconEdit.setHint(mNoIconEditHint);
            mNegativeBtn.setText(mNegativeBtnStr);
            mPositiveBtn.setText(mPositiveBtnStr);


            // In edit mode the watcher is attached before the initial text is set, so the
            // prefilled value is validated at once. A prefilled value that starts with "1" and has
            // exactly maxLength characters re-enables the button disabled here.
            if (getIsEditShow()) {
                mNoIconEdit.addTextChangedListener(mTextWatcher);
                mPositiveBtn.setEnabled(false);
            }
            mNoIconEdit.setText(mNoIconEditStr);
            // Attached after setText, so outside edit mode the initial text is not validated but
            // later edits are.
            mNoIconEdit.addTextChangedListener(mTextWatcher);


            // 格式化输入的电话号码
            if (isUserTextWatcher) {
                // Added after the initial text is set, so it only formats later changes.
                PhoneWatcher phoneWatcher = new PhoneWatcher(PhoneWatcher.ECountryCode.CHINA, mNoIconEdit);
                mNoIconEdit.addTextChangedListener(phoneWatcher);
            }

            // 将游标移动到最后
            Editable eText = mNoIconEdit.getText();
            // Places the cursor after any prefilled text so that typing appends to it.
            if (!TextUtils.isEmpty(eText)) {
                mNoIconEdit.setSelection(eText.length());
            }

            // 删除输入框内容
            mNoIconDel.setOnClickListener(mOnClickListener);
            // 如果需要展示输入框的话
            if (mIsEditShow) {
                // Switches to the edit layout. This keyboard request runs inside create(), and
                // showSoftPan can repeat it later.
                mIconLayout.setVisibility(View.GONE);
                mNoIconLayout.setVisibility(View.VISIBLE);
                mNoIconEdit.requestFocus();
                // 展示输入法
                InputMethodManager inputManager = (InputMethodManager) mNoIconEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mNoIconEdit, 0);
            }


            // Each handler is wrapped so that it receives the dialog and a DialogInterface button
            // constant. No wrapper dismisses, so the supplied listener decides whether to close
            // the dialog.
            if (mModifyPhoneBtnListener != null) {
                mIconMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mModifyPhoneBtnListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }

            if (mPositiveBtnListener != null) {
                mPositiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPositiveBtnListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            if (mNegativeBtnListener != null) {
                mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNegativeBtnListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            // Clears the window content and adds the same view again, so it appears only once,
            // replacing what addContentView added.
            dialog.setContentView(view);

            return dialog;
        }

        /**
         * 点击删除按钮将editText置空
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers the text watcher, which hides this delete icon, hides
                // the message and disables the positive button.
                mNoIconEdit.setText("");
            }
        };

        public String getEditString() {
            // Returns "" before create(). Otherwise it returns the box's text as displayed,
            // including any characters that watchers inserted.
            if (mNoIconEdit != null) {
                return mNoIconEdit.getText().toString();
            }
            return "";
        }
    }
}
