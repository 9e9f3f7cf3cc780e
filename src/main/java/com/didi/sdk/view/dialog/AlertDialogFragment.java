package com.didi.sdk.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Alert dialog with an optional icon, title and message and up to two buttons, built by
 * {@link Builder}. The views are made in code so the dialog needs no layout of its own.
 */
public class AlertDialogFragment extends DialogFragment {

    public interface OnClickListener {
        void onClick(AlertDialogFragment dialog, View view);
    }

    /** Same callback as {@link OnClickListener}, under the name some callers use. */
    public interface OnButtonClickListener extends OnClickListener {
    }

    Context context;
    int iconRes;
    CharSequence title;
    CharSequence message;
    CharSequence positiveText;
    CharSequence negativeText;
    OnClickListener positiveListener;
    OnClickListener negativeListener;
    boolean positiveDefault;
    boolean closeVisible;
    int buttonTextColorRes;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = getActivity() != null ? getActivity() : context;
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        if (closeVisible) {
            TextView close = new TextView(ctx);
            close.setText("×");
            close.setGravity(Gravity.END);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            root.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (iconRes != 0) {
            ImageView icon = new ImageView(ctx);
            icon.setImageResource(iconRes);
            root.addView(icon);
        }
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(ctx);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(18);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(ctx);
            messageView.setText(message);
            messageView.setTextColor(Color.DKGRAY);
            root.addView(messageView);
        }
        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (negativeText != null) {
            buttons.addView(makeButton(ctx, negativeText, negativeListener, false), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        if (positiveText != null) {
            buttons.addView(makeButton(ctx, positiveText, positiveListener, positiveDefault), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        return dialog;
    }

    private Button makeButton(Context ctx, CharSequence text, final OnClickListener listener, boolean highlighted) {
        Button button = new Button(ctx);
        button.setText(text);
        if (buttonTextColorRes != 0) {
            button.setTextColor(ctx.getResources().getColor(buttonTextColorRes));
        } else if (highlighted) {
            button.setTextColor(Color.rgb(0xFC, 0x90, 0x15));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(AlertDialogFragment.this, v);
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }

    public static class Builder {
        private final AlertDialogFragment fragment = new AlertDialogFragment();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
            fragment.context = context;
        }

        public Builder setIcon(AlertController.IconType type) {
            fragment.iconRes = type.getDrawable();
            return this;
        }

        public Builder setIcon(int drawableRes) {
            fragment.iconRes = drawableRes;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            fragment.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            fragment.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            fragment.setCancelable(cancelable);
            return this;
        }

        public Builder setCloseVisible(boolean visible) {
            fragment.closeVisible = visible;
            return this;
        }

        public Builder useDefaultStyle() {
            return this;
        }

        public Builder setDefaultStyle() {
            return this;
        }

        public Builder setButtonTextColor(int colorRes) {
            fragment.buttonTextColorRes = colorRes;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            fragment.positiveText = text;
            fragment.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textRes, OnClickListener listener) {
            return setPositiveButton(context.getString(textRes), listener);
        }

        public Builder setPositiveButton(int textRes, View.OnClickListener listener) {
            return setPositiveButton(context.getString(textRes), wrap(listener));
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            fragment.negativeText = text;
            fragment.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textRes, OnClickListener listener) {
            return setNegativeButton(context.getString(textRes), listener);
        }

        public Builder setNegativeButton(int textRes, View.OnClickListener listener) {
            return setNegativeButton(context.getString(textRes), wrap(listener));
        }

        public Builder setPositiveButtonDefault() {
            fragment.positiveDefault = true;
            return this;
        }

        public Builder setPositiveDefault() {
            return setPositiveButtonDefault();
        }

        public AlertDialogFragment create() {
            return fragment;
        }

        private static OnClickListener wrap(final View.OnClickListener listener) {
            if (listener == null) {
                return null;
            }
            return new OnClickListener() {
                @Override
                public void onClick(AlertDialogFragment dialog, View view) {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            };
        }
    }
}
