/*
 * Shows a new-feature hint image in a focusable popup whose views are inflated once by init. The
 * three show methods each swap in their image, drop the popup below an anchor at a fixed pixel
 * offset, start new_edu_animation on the container and, when autoClose is set, hide it after 5000
 * ms. The popup and views are shared across calls, so the bottom padding set by showCarLifeTips
 * stays for later shows. hide clears the animation and dismisses, logging any exception.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;

/**
 * 新功能引导提示控件
 */
public class TipsPopup {

    /**
     * 界面相关View
     */
    private Context context;
    /**
     * Replaced on each init call; the constructor calls init, so it is set before any show method
     * runs.
     */
    private PopupWindow popup;
    private View container;
    private ImageView icon;

    /**
     * constructor
     *
     * @param context the context
     */
    public TipsPopup(Context context) {
        this.context = context;
        init();
    }

    /**
     * init the view
     */
    public void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.tips_pop_layout, null);

        icon = contentView.findViewById(R.id.tips_imge);
        container = contentView.findViewById(R.id.ship_layout);

        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * 显示我的主页 新功能引导
     *
     * @param anchor    the anchor view
     * @param autoClose auto dismiss
     */
    public void showTips(View anchor, boolean autoClose, PopupWindow.OnDismissListener listener) {
        // A null anchor returns before anything is changed or shown.
        if (anchor == null) {
            return;
        }

        icon.setImageDrawable(ContextCompat.getDrawable(AppContextHolder.getApplication(), R.drawable.main_view_personal_center_tips));
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setFocusable(true);

        // Offsets are in pixels: 20 to the right and 10 up from the anchor's bottom-left corner.
        popup.showAsDropDown(anchor, 20, -10);
        popup.update();
        // Set after showing, this listener replaces any earlier one; only this show method sets a
        // listener.
        popup.setOnDismissListener(listener);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.new_edu_animation);
        container.startAnimation(animation);

        scheduleHide(autoClose, 5000);
    }

    /**
     * 显示车聚合 新功能引导
     *
     * @param anchor    the anchor view
     * @param autoClose auto dismiss
     */
    public void showCarLifeTips(View anchor, boolean autoClose) {
        if (anchor == null) {
            return;
        }

        icon.setImageDrawable(ContextCompat.getDrawable(AppContextHolder.getApplication(), R.drawable.main_view_car_life_tips));
        container.setPadding(0, 0, 0, 24);
        // Measured before its width is read, so centring uses the natural width: anchor width 300
        // and popup width 200 give an x offset of 50.
        popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setFocusable(true);

        int width = popup.getContentView().getMeasuredWidth();
        int anchorWidth = anchor.getWidth();
        popup.showAsDropDown(anchor, (anchorWidth - width) / 2, -10);
        popup.update();

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.new_edu_animation);
        container.startAnimation(animation);

        scheduleHide(autoClose, 5000);
    }

    /**
     * 显示语音 新功能引导
     *
     * @param anchor    the anchor view
     * @param autoClose auto dismiss
     */
    public void showVoiceTips(View anchor, boolean autoClose) {
        if (anchor == null) {
            return;
        }

        icon.setImageDrawable(ContextCompat.getDrawable(AppContextHolder.getApplication(), R.drawable.voice_set_edu));
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setFocusable(true);

        // Shown 100 pixels to the right and 420 pixels up from the anchor's bottom-left corner.
        popup.showAsDropDown(anchor, 100, -420);
        popup.update();

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.new_edu_animation);
        container.startAnimation(animation);

        scheduleHide(autoClose, 5000);
    }

    /**
     * 隐藏控件
     */
    public void hide() {
        // Both fields are set by init; this check only skips the work if they are null.
        if (container != null && popup != null) {
            container.clearAnimation();
            // Exceptions from dismiss are caught and logged so hide never throws.
            try {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
            } catch (Exception e) {
                Logger.getInstance().e(e.toString());
            }
        }
    }

    /**
     * 启动气泡消失
     */
    private void scheduleHide(boolean autoClose, long delayTime) {
        // Without autoClose no timer is posted and the popup stays until hide is called or the
        // popup is dismissed.
        if (autoClose == false) {
            return;
        }

        // A negative delay is clamped to 0, so hide runs as soon as the posted runnable is
        // handled.
        if (delayTime < 0) {
            delayTime = 0;
        }

        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the popup was already dismissed, hide finds it not showing and only clears
                // the animation.
                hide();
            }
        }, delayTime);
    }
}
