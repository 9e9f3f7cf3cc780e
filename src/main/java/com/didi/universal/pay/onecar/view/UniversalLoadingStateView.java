package com.didi.universal.pay.onecar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading panel of the cashier: a spinner while loading, its text alone once done.
 */
public class UniversalLoadingStateView extends FrameLayout {

    public enum State {
        LOADING_STATE,
        SUCCESS_STATE
    }

    private final ProgressBar progressBar;
    private final TextView textView;

    public UniversalLoadingStateView(Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(textView);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setState(State state) {
        progressBar.setVisibility(state == State.LOADING_STATE ? VISIBLE : GONE);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
