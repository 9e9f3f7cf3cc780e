/*
 * A TextView that switches between three labels, normal, progress and complete, and records which
 * one is in effect. The normal and complete labels come from XML attributes. The progress label is
 * passed in each time, and its part before the first "s" gets a size span. Each show method sets
 * the state and replaces the text only when it has text to show, while setState changes the state
 * alone. A 500 ms fade-and-grow animation set is built during construction.
 */
package com.didi.sdk.onealarm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.didi.sdk.onealarm.R;

public class CountdownButton extends TextView {

    private CharSequence textComplete;
    private CharSequence textNormal;
    private CharSequence textProgress;

    private AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
    private ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f);
    private AnimationSet animationSet;

    private State state = State.NORMAL;

    public CountdownButton(Context context) {
        super(context);
        this.initView(context, null);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context, attrs);
    }

    /**
     * Attributes are read before showNormal so that the normal label can be shown at once. Without
     * attributes, textNormal stays null and the text is left as it is.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            readAttributes(context, attrs);
        }
        showNormal();

        // Passing true makes both child animations share the set's interpolator. The set's
        // duration applies to both: alpha goes from 1 to 0 while the scale grows from 1 to 1.2
        // about the top-left corner, since no pivot is given.
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(500);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Reads only the attributes set in XML, with no default style attribute or style resource.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CountdownButton, 0, 0);
        if (arr == null) {
            return;
        }
        try {
            textComplete = arr.getString(R.styleable.CountdownButton_textComplete);
            textNormal = arr.getString(R.styleable.CountdownButton_textNormal);
        } finally {
            arr.recycle();
        }
    }

    /**
     * A null text changes only the state and leaves the current label on screen.
     */
    public void showProgress(String text) {
        state = State.PROGRESS;

        if (text != null) {
            textProgress = text;

            SpannableString spanText = new SpannableString(textProgress);

            String mark = "s";
            // The span runs from 0 to the first "s". For example, "10s" gives index 2, so the span
            // covers "10". A factor of 1.0 keeps the text at its normal size.
            int index = textProgress.toString().indexOf(mark);

            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.0f);
            spanText.setSpan(sizeSpan, 0, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            setText(spanText);
        }
    }

    public void showComplete() {
        state = State.COMPLETE;

        if (textComplete != null) {
            setText(textComplete);
        }
    }

    public void showNormal() {
        state = State.NORMAL;

        if (textNormal != null) {
            setText(textNormal);
        }
    }

    public State getState() {
        return state;
    }

    /**
     * Unlike the show methods, this leaves the displayed text unchanged.
     */
    public void setState(State state) {
        this.state = state;
    }

    public enum State {
        NORMAL, PROGRESS, COMPLETE
    }
}
