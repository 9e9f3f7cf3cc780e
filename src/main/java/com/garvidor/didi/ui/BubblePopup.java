package com.garvidor.didi.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garvidor.didi.ui.BubbleRelativeLayout.BubbleLegOrientation;

/**
 * a popup window with a bubble
 */
public class BubblePopup extends PopupWindow {

    /**
     * the context
     */
    private Context context;

    /**
     * the bubble layout
     */
    private BubbleRelativeLayout bubbleLayout;

    /**
     * constructor
     *
     * @param context the context
     */
    public BubblePopup(Context context) {
        this.context = context;

        // window params
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * set content view
     *
     * @param v the view
     */
    public void setContent(View v) {
        // add to the bubble layout
        bubbleLayout = new BubbleRelativeLayout(context);
        bubbleLayout.setBackgroundColor(Color.TRANSPARENT);
        bubbleLayout.addView(v);

        // set the layout
        setContentView(bubbleLayout);
    }

    /**
     * show popup window at view
     *
     * @param anchor         the anchor view
     * @param gravity        gravity
     * @param legOffsetRatio the leg offset ratio
     */
    public void showAt(View anchor, int gravity, float legOffsetRatio) {
        // A second call while showing acts as a toggle: it only dismisses and does not reposition.
        if (isShowing()) {
            dismiss();
            return;
        }

        // 气泡指向与定位相反
        BubbleLegOrientation orientation = BubbleLegOrientation.LEFT;
        switch (gravity) {
            case Gravity.LEFT:
                orientation = BubbleLegOrientation.RIGHT;
                break;
            case Gravity.RIGHT:
                orientation = BubbleLegOrientation.LEFT;
                break;
            case Gravity.TOP:
                orientation = BubbleLegOrientation.BOTTOM;
                break;
            case Gravity.BOTTOM:
                orientation = BubbleLegOrientation.TOP;
                break;
        }

        // Gets the position of the view in screen coordinates.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // Gets the window width
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int windowWidth = metrics.widthPixels;
        // Operator precedence makes this windowWidth - (2x + anchorWidth) / 2, i.e. screen width
        // minus the anchor's centre x. Example: width 1080, x 100, anchor 200 gives 1080 - 200 =
        // 880.
        int contentWidth = windowWidth - (location[0] * 2 + anchor.getWidth()) / 2;
        // Width is only narrowed, never widened back, so a later call with a roomier anchor keeps
        // the earlier limit.
        if (getContentWidth() >= contentWidth) {
            setWidth(contentWidth);
        }

        // set show location
        bubbleLayout.setBubbleParams(orientation, legOffsetRatio);
        switch (gravity) {
            case Gravity.LEFT:
                // Placed left of the anchor using the popup width when one is set, otherwise the
                // measured content width.
                showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - (getWidth() > 0 ? getWidth() : getContentWidth()), location[1] - anchor.getHeight() / 2);
                break;
            case Gravity.RIGHT:
                showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth(), location[1] - anchor.getHeight() / 2);
                break;
            case Gravity.TOP:
                showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - getContentHeight());
                break;
            case Gravity.BOTTOM:
                // Shifts left by 2.5 times the left padding so the leg sits near the anchor's
                // horizontal centre.
                showAtLocation(anchor, Gravity.NO_GRAVITY, (int) (location[0] + anchor.getWidth() / 2 - bubbleLayout.getPaddingLeft() * 2.5), location[1] + anchor.getHeight());
                break;
        }
    }

    /**
     * get content height
     *
     * @return the height
     */
    public int getContentHeight() {
        // Measuring with UNSPECIFIED gives the unconstrained size, not the width limited by
        // setWidth.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return getContentView().getMeasuredHeight();
    }

    /**
     * get content width
     *
     * @return the width
     */
    public int getContentWidth() {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return getContentView().getMeasuredWidth();
    }
}
