// Stand-in for Facebook Yoga (native flexbox layout engine): a style value, NaN when unset.
package com.facebook.yoga;

public class YogaValue {
    public final float value;

    public YogaValue(float value) {
        this.value = value;
    }
}
