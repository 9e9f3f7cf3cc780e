/*
 * A clickable ImageView whose background swaps between two bitmaps by pressed state.
 * setStateBitmaps installs the bitmaps, and clearState removes them and turns clicking off.
 */
package com.didi.map.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView whose background switches between a normal and a pressed bitmap.
 */
public class StateImageView extends ImageView {

    public StateImageView(Context context) {
        super(context);
        setClickable(true);
    }

    public void setStateBitmaps(Context context, Bitmap n, Bitmap p) {
        StateListDrawable sd = new StateListDrawable();
        BitmapDrawable nd = new BitmapDrawable(context.getResources(), n);
        BitmapDrawable pd = new BitmapDrawable(context.getResources(), p);

        // Order matters: a StateListDrawable uses the first matching entry, and the plain enabled
        // set also matches while pressed, so the pressed entry must come first.
        sd.addState(View.PRESSED_ENABLED_STATE_SET, pd);
        sd.addState(View.ENABLED_STATE_SET, nd);
        setBackgroundDrawable(sd);
    }
    
    public void clearState() {
        setClickable(false);
        Drawable drawable = getBackground();
        if (drawable != null) {
            // Unhooks the old background's callback so that it no longer refers back to this view.
            drawable.setCallback(null);
        }
        setBackgroundDrawable(null);
    }

}
