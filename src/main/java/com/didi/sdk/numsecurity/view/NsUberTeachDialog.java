/*
 * Builds an explanatory dialog from the v_ns_tech_dialog_uber layout, showing a title, content, a
 * phone number and a single button. The Builder stores these values, and create() sets only the
 * non-empty texts, leaving the layout's defaults otherwise. The button's View.OnClickListener
 * receives only the view, so dismissing the dialog is up to that listener. Without a listener,
 * tapping the button does nothing.
 */
package com.didi.sdk.numsecurity.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.sdk.numsecurity.R;

public class NsUberTeachDialog extends Dialog{

    public NsUberTeachDialog(Context context, int theme) {
        super(context, theme);
    }

    public NsUberTeachDialog(Context context) {
        super(context);
    }

    protected NsUberTeachDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder{
        private Context context;
        private String phoneTxt;
        private String title;
        private String content;
        private View.OnClickListener onClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** 设置 电话号码*/
        public Builder setPhone(String phoneTxt) {
            this.phoneTxt = phoneTxt;
            return this;
        }

        public Builder setClickListener(View.OnClickListener onClickListener){
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * setTitle and setContent return void, unlike setPhone, so they cannot be chained and must
         * be called before create().
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String contentTxt) {
            this.content = contentTxt;
        }

        /**
         * The layout is attached with addContentView, and its views are found directly on the
         * inflated layout before the dialog is shown.
         */
        public NsUberTeachDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NsUberTeachDialog dialog = new NsUberTeachDialog(context, R.style.Ns_Dialog_NoTitle);
            View layout = inflater.inflate(R.layout.v_ns_tech_dialog_uber, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView phoneNumTxt = (TextView) layout.findViewById(R.id.ns_dialog_phone);
            TextView positiveBtn = (TextView) layout.findViewById(R.id.ns_dialog_positiveBtn);
            TextView titleTxt = (TextView) layout.findViewById(R.id.ns_dialog_title);
            TextView contentTxt = (TextView) layout.findViewById(R.id.ns_dialog_content);

            // A null or empty value keeps the layout's default text for that view.
            if(!TextUtils.isEmpty(title)){
                titleTxt.setText(title);
            }

            if(!TextUtils.isEmpty(content)){
                contentTxt.setText(content);
            }

            if (!TextUtils.isEmpty(phoneTxt)) {
                phoneNumTxt.setText(phoneTxt);
            }

            if(onClickListener != null){
                positiveBtn.setOnClickListener(onClickListener);
            }

            // Outside taps are ignored, while the back key still cancels the dialog.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }
}
