/*
 * Builds a driver-side dialog with a title, a content message, a phone text and at most one
 * positive button. The Builder only stores strings and the listener. create() inflates the layout,
 * fills the texts, hides the title when it is empty and hides the button when no button text was
 * set. When the stored "key_business_id" equals "283", it also restyles the button, swaps the
 * header image and shows a bottom view with a fixed title string.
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
 * 司机端
 * 教程弹窗
 * 打电话前弹窗
 */
public class NsDriverTeachDialog extends Dialog {


    public NsDriverTeachDialog(Context context) {
        super(context);
    }

    public NsDriverTeachDialog(Context context, int theme) {
        super(context, theme);
    }

    protected NsDriverTeachDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Context context;
        private String mTitle;
        private String mContent;
        private String mPositiveBtnTxt;
        private DialogInterface.OnClickListener mPositiveBtnListener;
        private String mPhoneTxt;

        /**
         * The context resolves the int-resource setters at call time and is used by create() for
         * inflation, styling and the business-id lookup.
         */
        public Builder(Context context) {
            this.context = context;
        }

        //电话前弹窗
        public Builder setPhone(String phone) {
            mPhoneTxt = phone;
            return this;
        }

        //教程dialog
        public Builder setContentMessage(String content) {
            mContent = content;
            return this;
        }

        public Builder setContentMessage(int content) {
            mContent = context.getString(content);
            return this;
        }

        public Builder setTitle(int title) {
            mTitle = context.getString(title);
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * Storing button text is what makes the button visible. The listener is optional, and
         * without it the button shows but does nothing when clicked.
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener positiveBtnListener) {
            mPositiveBtnTxt = context.getString(positiveButtonText);
            mPositiveBtnListener = positiveBtnListener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener positiveBtnListener) {
            mPositiveBtnTxt = positiveButtonText;
            mPositiveBtnListener = positiveBtnListener;
            return this;
        }

        /**
         * Uses the same no-title theme as the confirm dialog. Each call inflates a fresh layout,
         * so one Builder can produce several independent dialogs.
         */
        public NsDriverTeachDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final NsDriverTeachDialog dialog = new NsDriverTeachDialog(context,
                    R.style.Ns_Dialog_NoTitle);
            View layout = inflater.inflate(R.layout.v_ns_tech_dialog_driver, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.ns_dialog_title)).setText(mTitle);

            if (mPositiveBtnTxt != null) {
                ((TextView) layout.findViewById(R.id.ns_dialog_positiveBtn)).setText(mPositiveBtnTxt);
                // The click reports BUTTON_POSITIVE with this dialog and does not dismiss it, so
                // the listener must call dismiss() itself if needed.
                if (mPositiveBtnListener != null) {
                    ((TextView) layout.findViewById(R.id.ns_dialog_positiveBtn))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    mPositiveBtnListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.ns_dialog_positiveBtn).
                        setVisibility(View.GONE);
            }
            // A null content leaves the layout's own text in place. An empty string, by contrast,
            // clears it.
            if (mContent != null) {
                ((TextView) layout.findViewById(R.id.ns_dialog_content)).setText(mContent);
            }

            // Hides the title for both null and empty values, after setText has already been
            // called with that value.
            if (TextUtils.isEmpty(mTitle)) {
                layout.findViewById(R.id.ns_dialog_title).setVisibility(View.GONE);
            }


            // The phone text is applied only when non-empty. Otherwise the layout's default text
            // remains.
            if (!TextUtils.isEmpty(mPhoneTxt)) {
                ((TextView) layout.findViewById(R.id.ns_dialog_phone)).setText(mPhoneTxt);
            }

            // For business id "283", the positive button gets a different background selector and
            // text colour. Its left and right margins are set to NsUtils.dip2px(context, 19f), and
            // the params are reassigned so the layout change takes effect.
            if ("283".equals(SpUtills.get("key_business_id", context))) {
                TextView positiveBtn = (TextView) layout.findViewById(R.id.ns_dialog_positiveBtn);
                positiveBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ns_dialog_positive_btn_selector_cp));
                positiveBtn.setTextColor(context.getResources().getColor(R.color.ns_cp_normal_text_color));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) positiveBtn.getLayoutParams();
                layoutParams.leftMargin = NsUtils.dip2px(context, 19f);
                layoutParams.rightMargin = NsUtils.dip2px(context, 19f);
                positiveBtn.setLayoutParams(layoutParams);

                layout.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                ((ImageView) layout.findViewById(R.id.ns_dialog_img_tip)).setImageResource(R.drawable.ns_tech_dialog_head_cp);
                layout.findViewById(R.id.bottom_view).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.ns_tv_virtual_number)).setText(R.string.number_security_number_title);
            }
            // Sets the inflated layout as the content view once all texts and styling have been
            // applied.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
