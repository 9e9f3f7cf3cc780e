/*
 * Builds a driver-side confirmation dialog that shows one of two panels from the same layout. One
 * is an icon panel with a title, a phone number and a clickable message. The other is an edit
 * panel for typing a phone number. The Builder setters only store strings, flags and listeners.
 * create() inflates the layout, looks up the views, picks a styling branch from the stored
 * "key_business_id", fills the texts and wires the watchers and click listeners. The view fields
 * are assigned only inside create(), so showSoftPan() and getEditString() reach the edit text only
 * after create() has run.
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

/**
 * 司机端
 * 提示弹窗
 * 修改手机号弹窗
 */
public class NsDriverComfirmDialog extends Dialog {
    public NsDriverComfirmDialog(Context context) {
        super(context);
    }

    public NsDriverComfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    protected NsDriverComfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {

        /**
         * Resolves the int-resource setters at call time and supplies the system services used by
         * create().
         */
        private Context mContext;

        /**
         * Every view reference below stays null until create() fills it, and each later create()
         * call on the same Builder rebinds them to the new dialog's views.
         */
        private LinearLayout mIconLayout;
        private TextView mIconTitle;
        private TextView mPhoneNum;
        private TextView mIconMsg;
        private RelativeLayout mNoIconLayout;
        private TextView mNoIconTitle;
        private TextView mNoIconMsg;
        private EditText mNoIconEdit;
        private ImageView mNoIconDel;
        private Button mPositiveBtn;
        private Button mNegativeBtn;
        private TextView mNoIconBottomHint;

        /**
         * Text values stay null unless a setter is called. create() passes them to setText or
         * setHint as they are, except the bottom hint, which is applied only when non-empty.
         */
        private String mIconTitleStr;
        private String mPhoneStr;
        private String mIconMessageStr;
        private String mNoIconTitleStr;
        private String mNoIconMessageStr;
        private String mNoIconEditHint;
        private String mNoIconEditStr;
        private String mNoIconBottomHintStr;
        private String mPositiveBtnStr;
        private String mNegativeBtnStr;

        private boolean mIsPassenger = false;

        /**
         * When true, create() swaps the icon panel for the edit panel and starts with the positive
         * button disabled until mTextWatcher accepts the input.
         */
        private boolean mIsEditShow = false;

        public void setIsPassenger(boolean isPassenger) {
            mIsPassenger = isPassenger;
        }

        public boolean getIsPassenger() {
            return mIsPassenger;
        }

        public void setIsEditShow(boolean isEditShow) {
            mIsEditShow = isEditShow;
        }

        public boolean getIsEditShow() {
            return mIsEditShow;
        }

        private DialogInterface.OnClickListener mPositiveBtnListener;
        private DialogInterface.OnClickListener mNegativeBtnListener;
        private DialogInterface.OnClickListener mModifyPhoneBtnListener;
        /**
         * Set by initTextWatcher(). create() then attaches a PhoneWatcher, so the flag has to be
         * set before create() is called.
         */
        private boolean isUserTextWatcher=false;
        private int preLength;
        private int[] intervals;
        private int[] pattern = {3,4,4};
        /**
         * Exact text length that onTextChanged and afterTextChanged require, together with a
         * leading "1", before the positive button is enabled.
         */
        private int maxLength=13;


        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconTitle(String title) {
            mIconTitleStr = title;
            return this;
        }

        public Builder setPhoneNum(String phoneNum) {
            mPhoneStr = phoneNum;
            return this;
        }

        /**
         * The int overloads look the string up immediately through mContext, so a later locale
         * change does not affect an already stored value.
         */
        public Builder setIconTitle(int title) {
            mIconTitleStr = mContext.getString(title);
            return this;
        }

        public Builder setNoIconTitle(String title) {
            mNoIconTitleStr = title;
            return this;
        }

        public Builder setNoIconTitle(int title) {
            mNoIconTitleStr = mContext.getString(title);
            return this;
        }

        public Builder setIconMessage(String message) {
            mIconMessageStr = message;
            return this;
        }

        public Builder setIconMessage(int message) {
            mIconMessageStr = mContext.getString(message);
            return this;
        }

        public Builder setNoIconMessage(String message) {
            mNoIconMessageStr = message;
            return this;
        }

        public Builder setNoIconMessage(int message) {
            mNoIconMessageStr = mContext.getString(message);
            return this;
        }

        public Builder setNoIconEditHint(String hint) {
            mNoIconEditHint = hint;
            return this;
        }

        public Builder setNoIconEditHint(int hint) {
            mNoIconEditHint = mContext.getString(hint);
            return this;
        }

        public Builder setNoIconEditString(String text) {
            mNoIconEditStr = text;
            return this;
        }

        public Builder setNoIconEditString(int text) {
            mNoIconEditStr = mContext.getString(text);
            return this;
        }

        public Builder setNoIconBottomHintString(String hint) {
            mNoIconBottomHintStr = hint;
            return this;
        }

        public Builder setNoIconBottomHintString(int hint) {
            mNoIconBottomHintStr = mContext.getString(hint);
            return this;
        }

        /**
         * Only records the request. The PhoneWatcher itself is built in create(), so calling this
         * after create() has no effect on that dialog.
         */
        public Builder initTextWatcher(){
            isUserTextWatcher=true;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            // A null listener is stored as given, and create() then attaches no click handler to
            // the positive button.
            mPositiveBtnStr = mContext.getString(positiveButtonText);
            mPositiveBtnListener = listener;
            return this;
        }


        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            mPositiveBtnStr = positiveButtonText;
            mPositiveBtnListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            mNegativeBtnStr = mContext.getString(negativeButtonText);
            mNegativeBtnListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            mNegativeBtnStr = negativeButtonText;
            mNegativeBtnListener = listener;
            return this;
        }

        /**
         * This listener is attached to the icon-panel message text rather than to a button, and it
         * is reported with DialogInterface.BUTTON3, the legacy alias of BUTTON_NEUTRAL.
         */
        public Builder setModifyPhoneClickListener(DialogInterface.OnClickListener listener) {
            mModifyPhoneBtnListener = listener;
            return this;
        }

        /**
         * Does nothing before create() because mNoIconEdit is still null. Afterwards it posts the
         * focus request and the keyboard request to the edit text's queue to run 100 ms later,
         * instead of running them at once.
         */
        public Builder showSoftPan() {
            if (mNoIconEdit != null) {
                final InputMethodManager inputManager = (InputMethodManager) mNoIconEdit
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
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
         * Create the custom dialog
         */
        public NsDriverComfirmDialog create() {
            // Order matters: the views are looked up first, then styled, then filled with text.
            // Watchers are attached around setText so that only the intended watchers see the
            // initial text, and the click listeners are wired last.
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final NsDriverComfirmDialog dialog = new NsDriverComfirmDialog(mContext,
                    R.style.Ns_Dialog_NoTitle);
            View layout = inflater.inflate(R.layout.v_ns_comfirm_dialog_driver, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The icon panel is the default and the edit panel is hidden. The mIsEditShow block
            // further down reverses this.
            mIconLayout = (LinearLayout) layout.findViewById(R.id.ns_dialog_content_icon);
            mIconLayout.setVisibility(View.VISIBLE);
            mNoIconLayout = (RelativeLayout) layout.findViewById(R.id.ns_dialog_content_no_icon);
            mNoIconLayout.setVisibility(View.GONE);
            mIconTitle = (TextView) layout.findViewById(R.id.ns_dialog_icon_title);
            mPhoneNum = (TextView) layout.findViewById(R.id.ns_dialog_phone_num);
            mIconMsg = (TextView) layout.findViewById(R.id.ns_dialog_icon_message);
            mNoIconTitle = (TextView) layout.findViewById(R.id.ns_dialog_no_icon_title);
            mNoIconMsg = (TextView) layout.findViewById(R.id.ns_dialog_no_icon_message);
            mNoIconEdit = (EditText) layout.findViewById(R.id.ns_dialog_no_icon_edittext);
            mNoIconDel = (ImageView) layout.findViewById(R.id.ns_dialog_no_icon_delete);
            mPositiveBtn = (Button) layout.findViewById(R.id.ns_dialog_positiveBtn);
            mNegativeBtn = (Button) layout.findViewById(R.id.ns_dialog_negativeBtn);
            mNoIconBottomHint = (TextView) layout.findViewById(R.id.ns_dialog_no_icon_bottom_hint);
            // If the stored business id equals "283", the standard button row is hidden and the
            // alternate row is shown. mPositiveBtn and mNegativeBtn are re-pointed at the
            // alternate buttons, so all later text and listeners land on the visible ones. This
            // branch leaves the edit text's cursor drawable untouched.
            if ("283".equals(SpUtills.get("key_business_id", mContext))) {
                layout.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                layout.findViewById(R.id.ns_ll_buttons).setVisibility(View.GONE);
                layout.findViewById(R.id.ns_cp_ll_buttons).setVisibility(View.VISIBLE);
                mPositiveBtn = (Button) layout.findViewById(R.id.ns_cp_dialog_positiveBtn);
                mNegativeBtn = (Button) layout.findViewById(R.id.ns_cp_dialog_negativeBtn);
                mIconMsg.setTextColor(mContext.getResources().getColor(R.color.ns_deep_orange_text_color));
                mNoIconBottomHint.setTextColor(mContext.getResources().getColor(R.color.ns_hint_text_color));
                layout.findViewById(R.id.line).setBackgroundColor(mContext.getResources().getColor(R.color.ns_deep_orange_text_color));
            }
            // newer APIs restrict reflection on the cursor field, use the public setter there
            else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                mNoIconEdit.setTextCursorDrawable(R.drawable.ns_dialog_edit_cursor);
            } else {
                // On SDK P and below, the cursor resource is written into TextView's private field
                // "mCursorDrawableRes". Any exception is swallowed, so the default cursor remains
                // if the field is missing or inaccessible.
                try {
                    Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                    f.setAccessible(true);
                    f.set(mNoIconEdit, R.drawable.ns_dialog_edit_cursor);
                } catch (Exception ignored) {
                    //ignored
                }
            }



            mIconTitle.setText(mIconTitleStr);
            // When no bottom hint was set, whatever text the layout already defines stays in
            // place.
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
            // In edit mode the watcher is attached before setText, so the prefilled value runs
            // through it. For example, an 11-character "13800138000" leaves the button disabled
            // because it is not 13 characters, while an empty value keeps the disable from the
            // next line.
            if (getIsEditShow()) {
                mNoIconEdit.addTextChangedListener(mTextWatcher);
                mPositiveBtn.setEnabled(false);
            }
            // In icon mode the initial text is set before any watcher exists, so the positive
            // button keeps its enabled state.
            mNoIconEdit.setText(mNoIconEditStr);
            // From here on, every edit updates the delete icon, the message visibility and the
            // positive button, whichever panel is showing.
            mNoIconEdit.addTextChangedListener(mTextWatcher);

            // The PhoneWatcher is added after setText, so the prefilled text is not passed through
            // it. Only later edits are.
            if (isUserTextWatcher){
                PhoneWatcher phoneWatcher=new PhoneWatcher(PhoneWatcher.ECountryCode.CHINA,mNoIconEdit);
                mNoIconEdit.addTextChangedListener(phoneWatcher);
            }
            // Places the cursor after any prefilled text. An empty field is left alone because its
            // cursor is already at position 0.
            Editable etext = mNoIconEdit.getText();
            if (!TextUtils.isEmpty(etext)) {
                mNoIconEdit.setSelection(etext.length());

            }
            // Tapping the delete icon clears the text, and the watcher then hides the icon and
            // disables the positive button.
            mNoIconDel.setOnClickListener(mOnClickListener);

            // Keyboard and focus are requested while the dialog is still being built.
            // showSoftPan() offers a delayed retry for callers that need it.
            if (mIsEditShow) {
                mIconLayout.setVisibility(View.GONE);
                mNoIconLayout.setVisibility(View.VISIBLE);
                mNoIconEdit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mNoIconEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mNoIconEdit, 0);
            }


            // None of these click wrappers dismisses the dialog. Each passes the dialog and a
            // legacy button constant (BUTTON1 positive, BUTTON2 negative, BUTTON3 neutral) to the
            // caller's listener, which decides what happens next.
            if (mModifyPhoneBtnListener != null) {
                mIconMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mModifyPhoneBtnListener.onClick(dialog, DialogInterface.BUTTON3);
                    }
                });
            }

            if (mPositiveBtnListener != null) {
                mPositiveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPositiveBtnListener.onClick(dialog, DialogInterface.BUTTON1);
                    }
                });
            }
            if (mNegativeBtnListener != null) {
                mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNegativeBtnListener.onClick(dialog, DialogInterface.BUTTON2);
                    }
                });
            }
            dialog.setContentView(layout);
            return dialog;
        }


        /**
         * Shared by create(). beforeTextChanged sets the delete icon and the button from the old
         * text, and onTextChanged then recomputes both from the new text, so the new text always
         * has the final say.
         */
        private TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Stores the pre-edit length in preLength. An empty old text hides the delete icon
                // and disables the button until onTextChanged runs.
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                if (length == 0) {
                    mNoIconDel.setVisibility(View.GONE);// 隐藏图标
                }else{
                    mNoIconDel.setVisibility(View.VISIBLE);
                }
                // Decision chain on the new text. Empty hides the message and disables the button.
                // Text not starting with "1", such as "2", shows the message and disables the
                // button. Text starting with "1" hides the message and enables the button only at
                // exactly maxLength (13) characters. So a 12-character value starting with "1"
                // stays disabled.
                if (TextUtils.isEmpty(s)){
                    mNoIconMsg.setVisibility(View.GONE);
                    mPositiveBtn.setEnabled(false);
                }else if (!s.toString().startsWith("1")){
                    mNoIconMsg.setVisibility(View.VISIBLE);
                    mPositiveBtn.setEnabled(false);
                }else if (s.toString().startsWith("1") && maxLength != length){
                    mNoIconMsg.setVisibility(View.GONE);
                    mPositiveBtn.setEnabled(false);
                }else if (s.toString().startsWith("1") && maxLength == length){
                    mNoIconMsg.setVisibility(View.GONE);
                    mPositiveBtn.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-applies the same 13-character, leading-"1" rule after all watchers have
                // finished, so the button ends enabled for valid input even if another watcher
                // changed the text during the edit.
                if (editable.length()==13 && editable.toString().startsWith("1")){
                    mPositiveBtn.setEnabled(true);
                }
            }
        };

        /**
         * Clearing the text goes through the normal edit path, so mTextWatcher handles the empty
         * state.
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNoIconEdit.setText("");
            }
        };

        /**
         * Returns the edit text exactly as displayed, not normalized, and returns "" if create()
         * has not run yet.
         */
        public String getEditString() {
            if (mNoIconEdit!=null){
                return mNoIconEdit.getText().toString();
            }
            return "";
        }
    }

}
