/*
 * Builds a dialog with two option rows and a cancel button from a fixed layout. The nested Builder
 * collects titles, hints, a title color and click handlers, and create() inflates the layout,
 * wires the handlers and fills in only the values that were supplied. The dialog itself handles a
 * touch reported as ACTION_OUTSIDE by logging a cancel event through OmegaTracker and dismissing.
 * Setters must be called before create(), which reads the Builder's fields once.
 */
package com.didi.sdk.numsecurity.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.numsecurity.R;
import com.didi.sdk.numsecurity.analytics.OmegaTracker;

import java.util.HashMap;
import java.util.Map;

public class NsCallDialog extends Dialog {

    public NsCallDialog(Context context) {
        super(context);
    }

    public NsCallDialog(Context context, int theme) {
        super(context, theme);
    }

    protected NsCallDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An outside touch is logged with type "1" and dismisses the dialog directly, and
        // returning false leaves the event unconsumed. Any other event goes to Dialog's default
        // handling, which cancels nothing here because create() turns outside-cancel off.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", "1");
            OmegaTracker.trackEvent("numpt_cancel_ck", "", map, false);
            dismiss();
            return false;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Holds configuration only, and no view exists until create(). Only setCancelListener returns
     * the Builder, so the other setters cannot be chained.
     */
    public static class Builder {

		private Context context;
		private View.OnClickListener onCancelClickListener;
        private View.OnClickListener onFirstBtnClickListener;
        private View.OnClickListener onSecondBtnClickListener;
        private String firstBtnTitle;
        private String firstBtnHint;
        private String secondBtnTitle;
        private String secondBtnHint;
        /**
         * -1 means no color was set and keeps the layout's own title color. Color.WHITE is also
         * -1, so white cannot be applied through this setter.
         */
        private int firstBtnTitleColor = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public void setFirstBtnTitle( String firstBtnTitle) {
            this.firstBtnTitle = firstBtnTitle;
        }

        public void setFirstBtnHint( String firstBtnHint) {
            this.firstBtnHint = firstBtnHint;
        }

        public void setSecondBtnTitle( String secondBtnTitle) {
            this.secondBtnTitle = secondBtnTitle;
        }

        public void setSecondBtnHint( String secondBtnHint) {
            this.secondBtnHint = secondBtnHint;
        }

        public void setFirstBtnTitleColor(int firstBtnTitleColor) {
            this.firstBtnTitleColor = firstBtnTitleColor;
        }

        public void setOnFirstBtnClickListener(View.OnClickListener onFirstBtnClickListener) {
            this.onFirstBtnClickListener = onFirstBtnClickListener;
        }

        public void setOnSecondBtnClickListener(View.OnClickListener onSecondBtnClickListener) {
            this.onSecondBtnClickListener = onSecondBtnClickListener;
        }

		public Builder setCancelListener(View.OnClickListener onCancelClickListener) {
			this.onCancelClickListener = onCancelClickListener;
			return this;
		}

		/**
		 * Each call inflates a new view and dialog, so one Builder can produce several independent
		 * dialogs with the same settings.
		 */
		public NsCallDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NsCallDialog dialog = new NsCallDialog(context, R.style.Ns_Dialog_NoTitle);
			View view = inflater.inflate(R.layout.v_ns_call_dialog, null);
			dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView tvFirstTitle = (TextView) view.findViewById(R.id.tv_first_title);
            TextView tvFirstHint = (TextView) view.findViewById(R.id.tv_first_hint);
            TextView tvSecondTitle = (TextView) view.findViewById(R.id.tv_second_title);
            TextView tvSecondHint = (TextView) view.findViewById(R.id.tv_second_hint);
            LinearLayout llFirstBtn = (LinearLayout) view.findViewById(R.id.ll_first_btn);
            LinearLayout llSecondBtn = (LinearLayout) view.findViewById(R.id.ll_second_btn);
            Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

            // Without a custom handler the cancel button just dismisses. A supplied handler
            // replaces that behaviour, so it must dismiss the dialog itself if that is wanted.
            if (onCancelClickListener != null) {
                btnCancel.setOnClickListener(onCancelClickListener);
            } else {
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
            // A row with no handler gets no click listener and does nothing when tapped.
            if (onFirstBtnClickListener != null) {
                llFirstBtn.setOnClickListener(onFirstBtnClickListener);
            }
            if (onSecondBtnClickListener != null) {
                llSecondBtn.setOnClickListener(onSecondBtnClickListener);
            }

            // Null or empty strings leave the layout's default text in place rather than blanking
            // it.
            if (!TextUtils.isEmpty(firstBtnTitle)) {
                tvFirstTitle.setText(firstBtnTitle);
            }
            if (!TextUtils.isEmpty(this.firstBtnHint)) {
                tvFirstHint.setText(firstBtnHint);
            }
            if (!TextUtils.isEmpty(secondBtnTitle)) {
                tvSecondTitle.setText(secondBtnTitle);
            }
            if (!TextUtils.isEmpty(secondBtnHint)) {
                tvSecondHint.setText(secondBtnHint);
            }
            if (firstBtnTitleColor != -1) {
                tvFirstTitle.setTextColor(firstBtnTitleColor);
            }

			// Turns off Dialog's built-in cancel on outside taps, which leaves the ACTION_OUTSIDE
			// branch in onTouchEvent as the outside-dismiss path, and that branch also records the
			// tracking event.
			dialog.setCanceledOnTouchOutside(false);
			return dialog;
		}
	}
}
