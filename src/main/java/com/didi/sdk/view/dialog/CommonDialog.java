package com.didi.sdk.view.dialog;

import android.content.Context;
import android.view.View;

/**
 * Alert dialog whose callbacks receive the {@link CommonDialog} itself; built by {@link Builder}.
 */
public class CommonDialog extends AlertDialogFragment {

    public interface OnButtonClickListener {
        void onClick(CommonDialog dialog, View which);
    }

    public interface OnActionListener {
        void onAction(CommonDialog dialog, View view);
    }

    public static class Builder {
        private final CommonDialog dialog = new CommonDialog();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
            dialog.context = context;
        }

        public Builder setIcon(int drawableRes) {
            dialog.iconRes = drawableRes;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder useDefaultStyle() {
            return this;
        }

        public Builder setPositiveButton(int textRes, OnButtonClickListener listener) {
            dialog.positiveText = context.getString(textRes);
            dialog.positiveListener = wrap(listener);
            return this;
        }

        public Builder setNegativeButton(int textRes, OnButtonClickListener listener) {
            dialog.negativeText = context.getString(textRes);
            dialog.negativeListener = wrap(listener);
            return this;
        }

        public CommonDialog build() {
            return dialog;
        }

        private OnClickListener wrap(final OnButtonClickListener listener) {
            if (listener == null) {
                return null;
            }
            return new OnClickListener() {
                @Override
                public void onClick(AlertDialogFragment d, View view) {
                    if (listener != null) {
                        listener.onClick(dialog, view);
                    }
                }
            };
        }
    }
}
