/*
 * Builds a guide bubble from the layout_guide_pop layout: the Builder inflates it, fills and
 * styles the message, keeps the up or down arrow row that matches the arrow gravity, and passes
 * the finished view to the private constructor. The constructor measures that view once and fixes
 * the popup to that size, so every change to the content must happen before build. Each show
 * method positions the popup in screen coordinates taken from the anchor, then refresh updates the
 * window, plays the optional animation and, for a positive delay, schedules dismissal.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.didi.sdk.util.HandlerUtil;
import com.garvidor.didi.gsui.R;

/**
 * 引导气泡提示
 */
public class GuidePopup {
    private PopupWindow popup;
    private View contentView;
    /**
     * Delay in milliseconds before the popup dismisses itself; zero or a negative value schedules
     * nothing, so the popup stays until dismissed some other way.
     */
    private int dismissDelay;
    /**
     * Measured natural size of the content; showAbove and showBelow use it to offset the popup
     * from the anchor.
     */
    private int width;
    private int height;
    private Animation animation;


    private GuidePopup(View view, boolean focusable, int dismissDelay, Animation animation) {
        contentView = view;
        this.dismissDelay = dismissDelay;
        this.animation = animation;

        // UNSPECIFIED specs let the content report its natural size with no parent limit; the
        // popup keeps this size even if the content changes later.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        width = contentView.getMeasuredWidth();
        height = contentView.getMeasuredHeight();

        // The focusable flag comes straight from the Builder and defaults to false there.
        popup = new PopupWindow(contentView, width, height, focusable);
        popup.setClippingEnabled(false);
        // The transparent background keeps the bubble's own drawables as the only visible shape
        // around the content.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
    }

    /**
     * Gravity and x, y are passed unchanged to showAtLocation; the refresh after it starts the
     * animation and a new dismiss timer on every call.
     */
    public void show(View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
        refresh();
    }

    /**
     * 上方显示
     *
     * @param parent 引用资源
     * @param xOff   x偏移
     * @param yOff   y偏移
     */
    public void showAbove(View parent, int xOff, int yOff) {
        int[] location = getScreenLocation(parent);

        // The bubble's bottom edge lines up with the anchor's top: for an anchor top of 500, a
        // height of 120 and yOff 0, y = 380; x starts at the anchor's left edge plus xOff.
        show(parent, Gravity.NO_GRAVITY, location[0] + xOff, location[1] - height + yOff);
        refresh();
    }

    public void showBelow(View parent, int xOff, int yOff) {
        int x, y;
        int[] location = getScreenLocation(parent);
        // Centres the bubble over the anchor: anchor left 100, anchor width 200, bubble width 120
        // and xOff 0 give x = 100 + 40 = 140.
        x = location[0] + (parent.getWidth() - width) / 2 + xOff;
        // The bubble's top edge sits at the anchor's bottom edge, shifted by yOff.
        y = location[1] + parent.getHeight() + yOff;

        show(parent, Gravity.NO_GRAVITY, x, y);
        refresh();

    }

    private void playAnimation() {
        // A null animation means the content appears without any animation.
        if (animation != null) {
            contentView.startAnimation(animation);
        }
    }

    private int[] getScreenLocation(View parent) {
        int[] location = new int[2];
        // Gets the position of the view in screen coordinates.
        parent.getLocationOnScreen(location);
        return location;
    }

    private void refresh() {
        // The window is updated first, then the animation starts, then the dismiss timer is
        // scheduled.
        popup.update();
        playAnimation();
        scheduleDismiss();
    }

    /**
     * 启动气泡消失
     */
    private void scheduleDismiss() {
        if (dismissDelay > 0) {
            // Each call posts its own runnable, so several shows queue several dismissals, each
            // after dismissDelay milliseconds.
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popup.dismiss();
                }
            }, dismissDelay);
        }
    }


    /**
     * Fields left at zero, false, null or empty keep the values the inflated layout already
     * defines.
     */
    public static class Builder {
        private int backgroundRes;
        private String text;
        private int textRes;
        private int textSize;
        private int textGravity;
        private boolean focusable;
        private int maxWidth;
        private int arrowOffset;
        private int arrowGravity;
        private int dismissDelay;
        private Animation animation;

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextRes(int textRes) {
            this.textRes = textRes;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /**
         * 箭头方向，
         *
         * @param arrowGravity 使用{@link Gravity}
         * @return 当前Builder
         */
        public Builder setArrowGravity(int arrowGravity) {
            this.arrowGravity = arrowGravity;
            return this;
        }

        /**
         * 箭头的水平偏移量
         *
         * @param arrowOffset 偏移量
         * @return 当前Builder
         */
        public Builder setArrowOffset(int arrowOffset) {
            this.arrowOffset = arrowOffset;
            return this;
        }

        public Builder setDismissDelay(int dismissDelay) {
            this.dismissDelay = dismissDelay;
            return this;
        }

        public GuidePopup build(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent, so the root's layout params come from the popup window
            // rather than from a container.
            View contentView = inflater.inflate(R.layout.layout_guide_pop, null);

            LinearLayout upPrompt = contentView.findViewById(R.id.fl_arrow_up);
            LinearLayout downPrompt = contentView.findViewById(R.id.fl_arrow_down);
            // The message view is looked up with an id from a different R class than the rest of
            // this layout.
            TextView tv_msg = contentView.findViewById(com.didi.pay.R.id.tv_msg);

            if (backgroundRes != 0) {
                tv_msg.setBackgroundResource(backgroundRes);
            }
            if (textSize != 0) {
                tv_msg.setTextSize(textSize);
            }
            if (textGravity != 0) {
                tv_msg.setGravity(textGravity);
            }
            // A non-zero text resource replaces any text set with setText.
            if (textRes != 0) {
                text = context.getResources().getString(textRes);
            }
            // Null or empty text keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(text)) {
                tv_msg.setText(text);
            }
            if (maxWidth > 0) {
                tv_msg.setMaxWidth(maxWidth);
            }
            // Only exact combinations match: Gravity.TOP alone has no horizontal bits, matches no
            // case, and reaches default, which hides both arrows; START and END share a branch
            // with LEFT and RIGHT.
            switch (arrowGravity) {
                case Gravity.TOP | Gravity.CENTER_HORIZONTAL:
                    downPrompt.setVisibility(View.GONE);
                    upPrompt.setGravity(Gravity.CENTER);
                    break;
                case Gravity.TOP | Gravity.LEFT:
                case Gravity.TOP | Gravity.START:
                    downPrompt.setVisibility(View.GONE);
                    upPrompt.setGravity(Gravity.LEFT);
                    break;
                case Gravity.TOP | Gravity.RIGHT:
                case Gravity.TOP | Gravity.END:
                    downPrompt.setVisibility(View.GONE);
                    upPrompt.setGravity(Gravity.RIGHT);
                    break;
                case Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL:
                    // With the up row hidden, the message's top margin is set to 0 in each
                    // bottom-arrow case.
                    upPrompt.setVisibility(View.GONE);
                    ((LinearLayout.LayoutParams) tv_msg.getLayoutParams()).topMargin = 0;
                    downPrompt.setGravity(Gravity.CENTER);
                    break;
                case Gravity.BOTTOM | Gravity.LEFT:
                case Gravity.BOTTOM | Gravity.START:
                    upPrompt.setVisibility(View.GONE);
                    ((LinearLayout.LayoutParams) tv_msg.getLayoutParams()).topMargin = 0;
                    downPrompt.setGravity(Gravity.LEFT);
                    break;
                case Gravity.BOTTOM | Gravity.RIGHT:
                case Gravity.BOTTOM | Gravity.END:
                    upPrompt.setVisibility(View.GONE);
                    ((LinearLayout.LayoutParams) tv_msg.getLayoutParams()).topMargin = 0;
                    downPrompt.setGravity(Gravity.RIGHT);
                    break;
                default:
                    upPrompt.setVisibility(View.GONE);
                    downPrompt.setVisibility(View.GONE);
                    break;
            }

            // The offset is applied as translationX in pixels, so the arrow image moves after
            // layout without changing the row's gravity.
            if ((arrowGravity & Gravity.TOP) != 0) {
                upPrompt.findViewById(R.id.iv_arrow_up).setTranslationX(arrowOffset);
            } else {
                upPrompt.findViewById(R.id.iv_arrow_down).setTranslationX(arrowOffset);
            }


            // The content is fully styled here, before the constructor measures it and fixes the
            // popup size.
            GuidePopup popup = new GuidePopup(contentView, focusable, dismissDelay, animation);

            return popup;
        }
    }
}
