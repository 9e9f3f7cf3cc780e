package com.garvidor.didi.gsui.orderflow.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * View that slides its title vertically: a new title slides in from below.
 */
public class VerticalSlidingView extends FrameLayout {

    private static final long SLIDE_DURATION_MS = 300;

    private TextView textView;

    public VerticalSlidingView(Context context) {
        super(context);
        init(context);
    }

    public VerticalSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The same text again is not animated.
     */
    public void setText(String text) {
        if (TextUtils.equals(textView.getText(), text)) {
            return;
        }
        textView.setText(text);
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        slideIn.setDuration(SLIDE_DURATION_MS);
        textView.startAnimation(slideIn);
    }

    public CharSequence getText() {
        return textView.getText();
    }
}
