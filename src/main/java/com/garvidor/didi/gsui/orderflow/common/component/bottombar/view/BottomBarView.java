/*
 * A bottom bar that inflates its layout and forwards every presenter call to the SliderBottom
 * found in it. When the slider fires its action callback, the listener last passed to
 * setSlideFullListener is invoked with a null view. A tip runnable shows a popup on the slider and
 * records a flag in ImConfig. Any pending post of that runnable is removed from the slider on
 * detach. All setters depend on slider having been bound, which every constructor does before
 * returning.
 */
package com.garvidor.didi.gsui.orderflow.common.component.bottombar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.orderflow.common.util.ServingUtil;
import com.garvidor.didi.gsui.orderflow.common.view.SliderBottom;
import com.garvidor.didi.ui.callbacks.ActionCallback;

/**
 * main bottom bar View implement
 */
public class BottomBarView extends LinearLayout implements BottomBarMvpView {
    private SliderBottom slider;

    private View.OnClickListener slideFullListener;

    /**
     * Shows the popup only while ServingUtil reports the travel fragment as shown, then stores
     * true under "bottom_bar_first_pop_tips". Any Exception is printed and logged, so run() does
     * not throw out to the message queue.
     */
    private Runnable showTipsRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!ServingUtil.isTravelFragmentShown(getContext())) {
                    return;
                }
                new SlideTipsPopup(getContext()).show(slider);
                ImConfig.getInstance().putBoolean("bottom_bar_first_pop_tips", true);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.getInstance().error("Error to current Activity=null");
            }
        }
    };

    public BottomBarView(Context context) {
        super(context);
        initView(context);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * With a non-null parent the layout is inflated into parent rather than into this view, so
     * this LinearLayout stays empty.
     */
    public BottomBarView(Context context, ViewGroup parent, String mvpGroup) {
        super(context);
        initViewInGroup(context, parent);
    }

    private void initViewInGroup(Context context, ViewGroup parent) {
        if (parent == null) {
            initView(context);
            return;
        }
        inflate(context, R.layout.gopick_bottombar_layout, parent);
        // The lookup goes through parent because that is where the layout was just inflated.
        slider = (SliderBottom) parent.findViewById(R.id.slide_btn);
        initSliderListener();
    }

    private void initView(Context context) {
        inflate(context, R.layout.gopick_bottombar_layout, this);
        slider = (SliderBottom) findViewById(R.id.slide_btn);
        initSliderListener();
    }

    @Override
    public void setFeeText(CharSequence feeText) {
        // Null or empty text returns early, so the slider keeps whatever fee text it showed
        // before.
        if (feeText == null || StringUtils.isEmpty(feeText.toString())) {
            return;
        }
        slider.setFeeText(feeText.toString());
    }

    @Override
    public void setCostVisibility(boolean visibility) {
        slider.setFeeTextVisible(visibility);
    }

    @Override
    public void setSlideFullListener(View.OnClickListener listener) {
        slideFullListener = listener;
    }

    /**
     * set slider text
     */
    @Override
    public void setSliderText(String text) {
        // Empty text is ignored and the previous label stays.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        slider.setSliderText(text);
    }

    /**
     * Registers the callback once at construction, but it reads slideFullListener at the moment it
     * fires. A listener set later therefore still receives the event, and with none set the action
     * is dropped.
     */
    private void initSliderListener() {
        slider.setViewListener(new ActionCallback() {
            @Override
            public void onAction() {
                if (null != slideFullListener) {
                    // The View argument is always null here, so listeners must not rely on it.
                    slideFullListener.onClick(null);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the runnable from the slider's queue stops a pending tip from showing after the
        // bar has left the window.
        slider.removeCallbacks(showTipsRunnable);
    }

    @Override
    public void setClickable(boolean enable) {
        // Picks the normal or disabled slider background to match the enabled state.
        int resId = enable ? R.drawable.sliding_btn_bg : R.drawable.sliding_btn_disenable_bg;
        slider.setSliderEnabled(enable, resId);
    }

    @Override
    public View getView() {
        // Returns this even in the parent-group constructor, where the inflated children live in
        // parent.
        return this;
    }
}
