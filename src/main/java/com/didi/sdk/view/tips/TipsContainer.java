package com.didi.sdk.view.tips;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layer over an activity's content that shows a {@link TipsView} next to an anchor view.
 */
public class TipsContainer extends FrameLayout {

    /** Position of the tip: above the anchor. */
    public static final int ABOVE = 1;
    /** Position of the tip: below the anchor. */
    public static final int BELOW = 2;

    private final Activity activity;

    public TipsContainer(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Shows the tip above (1) or below (2) the anchor, moved sideways by offsetX pixels.
     */
    public void show(final TipsView tip, final View anchor, final int position, final int offsetX) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null || anchor == null) {
            return;
        }
        if (getParent() == null) {
            content.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (tip.getParent() instanceof ViewGroup) {
            ((ViewGroup) tip.getParent()).removeView(tip);
        }
        addView(tip, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        int[] anchorPos = new int[2];
        int[] ownPos = new int[2];
        anchor.getLocationInWindow(anchorPos);
        getLocationInWindow(ownPos);
        tip.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int y = anchorPos[1] - ownPos[1];
        tip.setY(position == ABOVE ? y - tip.getMeasuredHeight() : y + anchor.getHeight());
        tip.setX(anchorPos[0] - ownPos[0] + offsetX);
    }

    public void dismiss() {
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
