/*
 * Builds a title-less dialog that shows a title, body text, a phone number and one positive
 * button, all collected by the nested Builder. Callers set strings or resource ids on the Builder
 * in any order and then call create(). create() inflates the layout, fills in only the parts that
 * were set, and hides the title and the button when they are absent. When the value stored in
 * SpUtills under "key_business_id" equals "283", create() restyles the button, header image,
 * divider and number caption. The returned dialog is not shown, so the caller must show it.
 */
package com.didi.sdk.numsecurity.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.numsecurity.R;
import com.didi.sdk.numsecurity.utils.NsUtils;
import com.didi.sdk.numsecurity.utils.SpUtills;

/**
 * 点击虚拟号码弹出 对话框
 */
public class NsTeachDialog extends Dialog {

    public NsTeachDialog(Context context) {
        super(context);
    }

    public NsTeachDialog(Context context, int theme) {
        super(context, theme);
    }

    protected NsTeachDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only holds values until create() copies them into views, so setter calls made after create()
     * do not change a dialog that already exists.
     */
    public static class Builder {
        private Context context;

        private String mTitle;

        private String mContent;

        private String mPositiveBtnTxt;

        private String mPhoneTxt;

        private DialogInterface.OnClickListener mPositiveBtnListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置 电话号码
         */
        public Builder setPhone(String phoneTxt) {
            this.mPhoneTxt = phoneTxt;
            return this;
        }

        /**
         * Set the Dialogs message from String
         */
        public Builder setContentMessage(String message) {
            this.mContent = message;
            return this;
        }

        /**
         * Set the Dialogs message from resource
         */
        public Builder setContentMessage(int message) {
            // The int overloads resolve the resource at once through the Builder's context, so an
            // unknown id throws Resources.NotFoundException here rather than in create().
            this.mContent = context.getString(message);
            return this;
        }

        /**
         * Set the Dialogs title from resource
         */
        public Builder setTitle(int title) {
            this.mTitle = context.getString(title);
            return this;
        }

        /**
         * Set the Dialogs title from String
         */
        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * Set the Dialogs positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.mPositiveBtnTxt = context.getString(positiveButtonText);
            this.mPositiveBtnListener = listener;
            return this;
        }

        /**
         * Set the Dialogs positive button String and it's listener
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.mPositiveBtnTxt = positiveButtonText;
            this.mPositiveBtnListener = listener;
            return this;
        }

        /**
         * The inflated layout is attached with addContentView, filled through lookups on the
         * layout itself, and finally set again with setContentView as the only content. Because
         * the views are found on the layout and not on the window, they can be filled before the
         * dialog is shown.
         */
        public NsTeachDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Always uses the Ns_Dialog_NoTitle theme, because the Builder offers no way to pick
            // another.
            final NsTeachDialog dialog = new NsTeachDialog(context, R.style.Ns_Dialog_NoTitle);
            View layout = inflater.inflate(R.layout.v_ns_tech_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView titleView = (TextView) layout.findViewById(R.id.ns_dialog_title);
            titleView.setText(mTitle);

            // Only a null button text hides the button (GONE, which frees its space). An empty
            // string still shows the button, just blank.
            if (mPositiveBtnTxt != null) {
                TextView positiveButton = (TextView) layout.findViewById(R.id.ns_dialog_positiveBtn);
                positiveButton.setText(mPositiveBtnTxt);
                // The listener receives this dialog and BUTTON_POSITIVE, but nothing here
                // dismisses the dialog, so the listener must dismiss it if that is wanted.
                if (mPositiveBtnListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mPositiveBtnListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.ns_dialog_positiveBtn).setVisibility(View.GONE);
            }

            // With no content set, the content view keeps whatever text the layout gives it.
            if (null != mContent) {
                TextView contentView = (TextView) layout.findViewById(R.id.ns_dialog_content);
                contentView.setText(mContent);
            }

            // 没有标题时隐藏标题
            if (TextUtils.isEmpty(mTitle)) {
                // Unlike the button check, this uses isEmpty, so both a null title and a "" title
                // are hidden. The setText call above has already run either way.
                layout.findViewById(R.id.ns_dialog_title).setVisibility(View.GONE);
            }

            // 设置电话号码
            if (!TextUtils.isEmpty(mPhoneTxt)) {
                TextView phoneView = (TextView) layout.findViewById(R.id.ns_dialog_phone);
                phoneView.setText(mPhoneTxt);
            }

            // 业务线 283 使用单独样式
            if ("283".equals(SpUtills.get("key_business_id", context))) {
                // The button is looked up again by id, so this styling is applied even when the
                // button was hidden above.
                TextView dialogPositiveBtn = (TextView) layout.findViewById(R.id.ns_dialog_positiveBtn);
                dialogPositiveBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ns_dialog_positive_btn_selector_cp));
                dialogPositiveBtn.setTextColor(context.getResources().getColor(R.color.ns_cp_normal_text_color));
                // This cast requires the button's parent in the layout to be a RelativeLayout; any
                // other parent would throw ClassCastException.
                RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) dialogPositiveBtn.getLayoutParams();
                // 左右边距 19dp
                llp.leftMargin = NsUtils.dip2px(context, 19);
                llp.rightMargin = NsUtils.dip2px(context, 19);
                // The margins are changed in place, and setting the params again makes the view
                // request a new layout so the change takes effect.
                dialogPositiveBtn.setLayoutParams(llp);
                // INVISIBLE keeps the divider's space in the layout, whereas GONE would collapse
                // it.
                layout.findViewById(R.id.divider).setVisibility(View.INVISIBLE);

                ImageView tipImage = (ImageView) layout.findViewById(R.id.ns_dialog_img_tip);
                tipImage.setImageResource(R.drawable.ns_tech_dialog_head_cp);

                // 显示底部view
                layout.findViewById(R.id.bottom_view).setVisibility(View.VISIBLE);

                // 替换号码标题
                TextView virtualNumberView = (TextView) layout.findViewById(R.id.ns_tv_virtual_number);
                // Replaces the caption with a string resource, overriding whatever the layout
                // showed for it.
                virtualNumberView.setText(R.string.number_security_number_title);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
