/*
 * Animates a displayed number from whatever the view currently shows to a target value. Callers
 * first call setEndText or setEndNumber, which record the target and, through rollTo or
 * rollToFloat, parse the current text as the start and choose integer or decimal mode via the
 * rollRange methods. roll() then runs a ValueAnimator whose frames rewrite the text. When
 * setEndText supplied a surrounding text, each frame swaps the number inside that text and
 * enlarges it with PayTextUtil; otherwise only the number is shown. An exception in any frame
 * restores the original text and cancels the animation.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.didi.universal.pay.biz.util.PayTextUtil;
import com.didi.universal.pay.sdk.util.UnipayTextUtil;

import java.text.DecimalFormat;

public class RollNumberTextView extends AppCompatTextView {
    /**
     * Milliseconds; rollRange resets it to 500 for integer rolls that differ by 5 or less.
     */
    private long duration = 500;
    private float startValue;
    private float endValue;
    /**
     * Comma-free target string; the final decimal frame is formatted from this string, not from
     * the animated float.
     */
    private String endNumber;
    // 1 rolls integer values, 2 rolls decimal values
    private int rollMode = 1;
    /**
     * Comma-free copy of the text given to setEndText, used as a template whose number each frame
     * replaces; null unless setEndText has been called.
     */
    private String currentText = null;
    /**
     * Shown again when a frame throws.
     */
    private CharSequence originalText = null;

    public RollNumberTextView(Context context) {
        this(context, null);
    }

    public RollNumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public RollNumberTextView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Must follow a setEnd, rollTo or rollRange call, which set rollMode and the start and end
     * values this reads.
     */
    public void roll() {
        if (this.rollMode == 1) {
            rollInteger();
        } else {
            rollDecimal();
        }
    }

    private void rollDecimal() {
        ValueAnimator va = ValueAnimator.ofFloat(this.startValue, this.endValue);
        va.setDuration(this.duration);
        final ValueAnimator valueAnimator = va;
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    if (RollNumberTextView.this.currentText != null) {
                        // The end frame is found by comparing the animated value's string with
                        // endValue's string; on it the target comes from endNumber, through
                        // formatDecimal when it has a point (e.g. "12.5" gives "12.50") or
                        // formatInteger otherwise.
                        if (animation.getAnimatedValue().toString().equalsIgnoreCase(RollNumberTextView.this.endValue + "")) {
                            if (RollNumberTextView.this.endNumber.contains(".")) {
                                RollNumberTextView.this.currentText = RollNumberTextView.this.currentText.replace(PayTextUtil.extractNumber(RollNumberTextView.this.currentText), RollNumberTextView.formatDecimal(RollNumberTextView.this.endNumber));
                            } else {
                                RollNumberTextView.this.currentText = RollNumberTextView.this.currentText.replace(PayTextUtil.extractNumber(RollNumberTextView.this.currentText), RollNumberTextView.formatInteger(RollNumberTextView.this.endNumber));
                            }
                            PayTextUtil payTextUtil = new PayTextUtil(RollNumberTextView.this.currentText);
                            // Enlarges the number inside the surrounding text by a factor of 3.
                            payTextUtil.scaleNumber(3.0f);
                            RollNumberTextView.this.setText(payTextUtil);
                            return;
                        }
                        // Intermediate frames replace the number in currentText with the animated
                        // float as converted by UnipayTextUtil.valueOf.
                        RollNumberTextView.this.currentText = RollNumberTextView.this.currentText.replace(PayTextUtil.extractNumber(RollNumberTextView.this.currentText), UnipayTextUtil.valueOf(Float.parseFloat(animation.getAnimatedValue().toString())));
                        PayTextUtil scaledText = new PayTextUtil(RollNumberTextView.this.currentText);
                        scaledText.scaleNumber(3.0f);
                        RollNumberTextView.this.setText(scaledText);
                    } else if (animation.getAnimatedValue().toString().equalsIgnoreCase(RollNumberTextView.this.endValue + "")) {
                        if (RollNumberTextView.this.endNumber.contains(".")) {
                            RollNumberTextView.this.setText(RollNumberTextView.formatDecimal(RollNumberTextView.this.endNumber));
                        } else {
                            RollNumberTextView.this.setText(RollNumberTextView.formatInteger(RollNumberTextView.this.endNumber));
                        }
                    } else {
                        RollNumberTextView.this.setText(UnipayTextUtil.valueOf(Float.parseFloat(animation.getAnimatedValue().toString())));
                    }
                } catch (Exception e) {
                    // Any parse or format failure falls back to the original text and stops
                    // further frames through the captured animator reference.
                    RollNumberTextView.this.setText(RollNumberTextView.this.originalText);
                    valueAnimator.cancel();
                }
            }
        });
        va.start();
    }

    private void rollInteger() {
        // Integer mode truncates the stored float bounds to int.
        ValueAnimator va = ValueAnimator.ofInt((int) this.startValue, (int) this.endValue);
        va.setDuration(this.duration);
        final ValueAnimator valueAnimator = va;
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    if (RollNumberTextView.this.currentText != null) {
                        // Each frame formats the animated int with grouping, e.g. 1234 becomes
                        // "1,234", and splices it into currentText in place of the number found
                        // there.
                        RollNumberTextView.this.currentText = RollNumberTextView.this.currentText.replace(PayTextUtil.extractNumber(RollNumberTextView.this.currentText), RollNumberTextView.formatInteger(animation.getAnimatedValue().toString()));
                        PayTextUtil payTextUtil = new PayTextUtil(RollNumberTextView.this.currentText);
                        payTextUtil.scaleNumber(3.0f);
                        RollNumberTextView.this.setText(payTextUtil);
                        return;
                    }
                    RollNumberTextView.this.setText(RollNumberTextView.formatInteger(animation.getAnimatedValue().toString()));
                } catch (Exception e) {
                    RollNumberTextView.this.setText(RollNumberTextView.this.originalText);
                    valueAnimator.cancel();
                }
            }
        });
        va.start();
    }


    public RollNumberTextView setEndText(CharSequence text) {
        // Commas are stripped before the number is extracted, e.g. "Total 1,234" becomes "Total
        // 1234"; a text with no extractable number throws a RuntimeException.
        this.currentText = text.toString().replace(",", "");
        this.originalText = text;
        String endStr = PayTextUtil.extractNumber(this.currentText);
        if (TextUtils.isEmpty(endStr)) {
            throw new RuntimeException("endNumber connot be null");
        }
        this.endNumber = endStr;
        if (endStr.contains(".")) {
            return setEndNumber(endStr);
        }
        return setEndNumber(endStr);
    }

    public RollNumberTextView setEndNumber(String endNumber) {
        if (TextUtils.isEmpty(endNumber)) {
            throw new RuntimeException("endNumber connot be null");
        }
        // Example: "1,234.50" becomes "1234.50" and rolls as a float, while "1,234" becomes "1234"
        // and rolls as an int; integers outside int range make parseInt throw
        // NumberFormatException.
        String plainNumber = endNumber.replace(",", "");
        this.endNumber = plainNumber;
        if (plainNumber.contains(".")) {
            int endPointLength = plainNumber.split("\\.")[1].length();
            return rollToFloat(Float.parseFloat(plainNumber));
        }
        return rollTo(Integer.parseInt(plainNumber));
    }

    public RollNumberTextView rollTo(int endValue) {
        // The start comes from the text on screen with commas removed; empty text makes the start
        // equal the target, so nothing visibly rolls.
        String currentNumber = getText().toString().replace(",", "");
        if (TextUtils.isEmpty(currentNumber)) {
            currentNumber = endValue + "";
        }
        // A decimal currently on screen keeps the roll in decimal mode even for an integer target.
        if (currentNumber.contains(".")) {
            return rollRangeToInt(Float.parseFloat(PayTextUtil.extractNumber(currentNumber)), endValue);
        }
        return rollRange(Integer.parseInt(PayTextUtil.extractNumber(currentNumber)), endValue);
    }

    public RollNumberTextView rollToFloat(float endValue) {
        String currentNumber = getText().toString().replace(",", "");
        if (TextUtils.isEmpty(currentNumber)) {
            currentNumber = endValue + "";
        }
        return rollRangeFloat(Float.parseFloat(PayTextUtil.extractNumber(currentNumber)), endValue);
    }

    public RollNumberTextView rollRange(int startValue, int endValue) {
        this.rollMode = 1;
        this.startValue = (float) startValue;
        this.endValue = (float) endValue;
        // Example: 10 to 13 differs by 3, so duration becomes 500; 10 to 10 differs by less than
        // 1, so the start is pinned to the end; larger gaps keep the current duration.
        if (Math.abs(this.endValue - this.startValue) >= 1.0f) {
            if (Math.abs(this.endValue - this.startValue) <= 5.0f) {
                setDuration(500);
            }
        } else {
            this.startValue = this.endValue;
        }
        return this;
    }

    public RollNumberTextView rollRangeFloat(float startValue, float endValue) {
        // Decimal mode with no duration adjustment or minimum-difference check.
        this.rollMode = 2;
        this.startValue = startValue;
        this.endValue = endValue;
        return this;
    }

    public RollNumberTextView rollRangeToInt(float startValue, int endValue) {
        // Decimal mode with an integer target; the end frame still formats endNumber, which has no
        // point here, through formatInteger.
        this.rollMode = 2;
        this.startValue = startValue;
        this.endValue = (float) endValue;
        return this;
    }

    private static String formatInteger(String value) {
        // Groups digits with no fraction digits, e.g. "1234567" gives "1,234,567"; separators
        // follow the default locale.
        return new DecimalFormat(",###").format(Double.parseDouble(value));
    }

    public static String formatDecimal(String value) {
        DecimalFormat decFormat = new DecimalFormat();
        // Always two fraction digits, e.g. "1234.5" gives "1,234.50" and "0.5" gives "0.50".
        decFormat.applyPattern(",##0.00");
        return decFormat.format(Double.parseDouble(value));
    }
}
