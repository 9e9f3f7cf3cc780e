/*
 * Abstract Interpolator that linearly interpolates between evenly spaced sample values supplied by
 * subclasses.
 */
package com.didi.didipay.pay.view.loadingstate;

import android.view.animation.Interpolator;

abstract class DidipayLookupTableInterpolator implements Interpolator {

    private final float[] mValues;
    private final float mStepSize;

    public DidipayLookupTableInterpolator(float[] values) {
        mValues = values;
        // Gap between samples on the input axis, e.g. 5 values give 0.25.
        mStepSize = 1f / (mValues.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs outside (0,1) return fixed 0 or 1, not the table's end values.
        if (input >= 1.0f) {
            return 1.0f;
        }

        if (input <= 0f) {
            return 0f;
        }

        // Capping at length-2 keeps position+1 in range; e.g. 5 values, input 0.6: position 2,
        // weight 0.4.
        int position = Math.min((int) (input * (mValues.length - 1)), mValues.length - 2);

        float quantized = position * mStepSize;
        float diff = input - quantized;
        float weight = diff / mStepSize;

        return mValues[position] + weight * (mValues[position + 1] - mValues[position]);
    }
}
