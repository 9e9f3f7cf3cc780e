package com.didi.map.poiconfirm.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The centre pin with the bubble container above it; the map keeps it over its centre.
 */
public class PoiConfirmMarkerWrapperView extends LinearLayout {
    private final FrameLayout bubbleLayout;
    private final PoiConfirmMarkerView pinView;

    public PoiConfirmMarkerWrapperView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        bubbleLayout = new FrameLayout(context);
        addView(bubbleLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pinView = new PoiConfirmMarkerView(context);
        addView(pinView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ViewGroup getBubbleLayout() {
        return bubbleLayout;
    }

    public void startLoading() {
        pinView.startLoading();
    }

    public void showLoaded(PoiConfirmMarkerView.OnLoadedListener listener) {
        pinView.finishLoading(listener);
    }

    public void reset() {
        pinView.reset();
    }

    /** Redraws the pin; with relayout the size is measured again (the bubble may have changed). */
    public void refresh(boolean relayout) {
        if (relayout) {
            requestLayout();
        }
        invalidate();
    }

    /** Fades the pin in when it is first put on the map. */
    public void playEnterAnimation() {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        startAnimation(fadeIn);
    }
}
