package com.didi.didipay.pay.view.errorstate;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Error panel of the cashier: an icon, the message, and one or two buttons (cancel / confirm).
 */
public class DidipayErrorStateView extends FrameLayout {

    public interface SingleListener {
        void onConfirm();
    }

    public interface ClickListener extends SingleListener {
        void onCancel();
    }

    /**
     * What the panel shows; singleButton hides the cancel button.
     */
    public static class Config {
        public int icon;
        public String message;
        public String cancelText;
        public String confirmText;
        public boolean singleButton;
    }

    private final ImageView mIcon;
    private final TextView mMessage;
    private final TextView mCancel;
    private final TextView mConfirm;
    private ClickListener mListener;

    public DidipayErrorStateView(Context context) {
        this(context, null);
    }

    public DidipayErrorStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        mIcon = new ImageView(context);
        content.addView(mIcon);
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setTextColor(Color.parseColor("#333333"));
        mMessage.setPadding(0, pad, 0, pad);
        content.addView(mMessage);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mCancel = new TextView(context);
        mConfirm = new TextView(context);
        for (TextView button : new TextView[]{mCancel, mConfirm}) {
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad / 2, pad, pad / 2);
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        mConfirm.setTextColor(Color.parseColor("#FC9153"));
        content.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        mConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
    }

    public void setupView(Config config) {
        if (config == null) {
            return;
        }
        if (config.icon != 0) {
            mIcon.setImageResource(config.icon);
        }
        mMessage.setText(config.message);
        mConfirm.setText(config.confirmText);
        mCancel.setText(config.cancelText);
        mCancel.setVisibility(config.singleButton || TextUtils.isEmpty(config.cancelText) ? View.GONE : View.VISIBLE);
    }

    public void setFailViewClickListener(ClickListener listener) {
        this.mListener = listener;
    }

}
