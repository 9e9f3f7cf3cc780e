/*
 * Builds a call-confirmation dialog from the v_ns_call_dialog_uber layout, showing a phone number,
 * a tip line that can be tapped, and confirm and cancel buttons. The Builder stores texts and
 * three View.OnClickListener callbacks, and create() copies in only the values that were set,
 * leaving the layout's defaults otherwise. The object create() returns is an NsUberTeachDialog
 * that carries this layout. The caller shows it.
 */
package com.didi.sdk.numsecurity.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.didi.sdk.numsecurity.R;

public class NsUberCallDialog extends Dialog{

    public NsUberCallDialog(Context context) {
        super(context);
    }

    public NsUberCallDialog(Context context, int theme) {
        super(context, theme);
    }

    protected NsUberCallDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Each listener receives only the clicked view, not the dialog, so closing the dialog is up to
     * the caller's listener.
     */
    public static class Builder{
        private Context context;
        private String phoneTxt;
        private String tipTxt;
        private View.OnClickListener onCancelClickListener;
        private View.OnClickListener onConfirmClickListener;
        private View.OnClickListener onTipClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** 设置 电话号码*/
        public Builder setPhone(String phoneTxt) {
            this.phoneTxt = phoneTxt;
            return this;
        }

        /**
         * Unlike the other setters this returns void, so it cannot be chained and must be called
         * as a separate statement before create().
         */
        public void setTipTxt(String tipTxt){
            this.tipTxt = tipTxt;
        }

        public Builder setCancelListener(View.OnClickListener onClickListener){
            this.onCancelClickListener = onClickListener;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener onClickListener){
            this.onConfirmClickListener = onClickListener;
            return this;
        }

        public Builder setTipClickListener(View.OnClickListener onClickListener){
            this.onTipClickListener = onClickListener;
            return this;
        }

        /**
         * Views are looked up on the inflated layout, which is attached with addContentView. A
         * null or empty phone or tip text leaves the layout's default text in place.
         */
        public NsUberTeachDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NsUberTeachDialog dialog = new NsUberTeachDialog(context, R.style.Ns_Dialog_NoTitle);
            View layout = inflater.inflate(R.layout.v_ns_call_dialog_uber, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView phoneNumTxt = (TextView) layout.findViewById(R.id.ns_dialog_phone_num);
            TextView tipView = (TextView) layout.findViewById(R.id.ns_dialog_icon_message);
            Button negativeBtn = (Button)layout.findViewById(R.id.ns_dialog_negativeBtn);
            Button positiveBtn = (Button)layout.findViewById(R.id.ns_dialog_positiveBtn);

            if (!TextUtils.isEmpty(phoneTxt)) {
                phoneNumTxt.setText(phoneTxt);
            }

            if (!TextUtils.isEmpty(tipTxt)) {
                tipView.setText(tipTxt);
            }

            // If a listener is null, that button gets no click handler, and tapping it does
            // nothing.
            if(onConfirmClickListener != null){
                positiveBtn.setOnClickListener(onConfirmClickListener);
            }

            if(onCancelClickListener != null){
                negativeBtn.setOnClickListener(onCancelClickListener);
            }

            // The tip text view is made clickable only through this listener.
            if(onTipClickListener != null){
                tipView.setOnClickListener(onTipClickListener);
            }

            // Taps outside the window are ignored. The dialog stays cancelable, so the back key
            // still cancels it.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
