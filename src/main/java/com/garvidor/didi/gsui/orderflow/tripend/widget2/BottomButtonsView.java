/*
 * Shows one or two bottom buttons inflated from a layout. Callers choose which buttons appear
 * through a bit mask passed to setStyle, and give each button its text and click listener. The
 * buttons are looked up once during construction, so every setter depends on that inflation having
 * run first.
 */
package com.garvidor.didi.gsui.orderflow.tripend.widget2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;

import com.garvidor.didi.gsui.R;

/**
 * Description 结算信息底部有1~2个按钮
 */
public class BottomButtonsView extends FrameLayout {

    /**
     * Bit flags meant to be combined with OR; STYLE_LEFT_BUTTON | STYLE_RIGHT_BUTTON = 3 shows
     * both buttons.
     */
    public static final int STYLE_LEFT_BUTTON = 1;
    public static final int STYLE_RIGHT_BUTTON = 1 << 1;

    private Button leftButton;
    private Button rightButton;

    public BottomButtonsView(Context context) {
        super(context);

        initViews();
    }

    public BottomButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public BottomButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_bottom_btn_trip_end, this);
        rightButton = (Button) findViewById(R.id.btn_right);
        leftButton = (Button) findViewById(R.id.btn_left);
    }

    /**
     * Each flag toggles its own button independently. A style of 0 hides the whole view, while any
     * other value keeps the view visible, even one like 4 that matches neither flag and so leaves
     * both buttons gone.
     */
    public void setStyle(int style) {
        if ((style & STYLE_LEFT_BUTTON) != 0) {
            leftButton.setVisibility(VISIBLE);
        } else {
            leftButton.setVisibility(GONE);
        }

        if ((style & STYLE_RIGHT_BUTTON) != 0) {
            rightButton.setVisibility(VISIBLE);
        } else {
            rightButton.setVisibility(GONE);
        }

        if (style == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * The text is a string resource id, not literal text, and the listener replaces any earlier
     * one on the button.
     */
    public void setLeftButton(@StringRes int text, OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setOnClickListener(listener);
    }

    public void setRightButton(@StringRes int text, OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
    }

}
