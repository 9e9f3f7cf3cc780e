/*
 * Shows a focusable, full-width popup containing a tip image just above an anchor view. It
 * animates the image sliding sideways and fading out. Construction inflates the content and
 * creates the popup, show() positions it and starts the animation, and dismiss() stops the
 * animation and closes the window. The popup closes on any touch of its content or when the
 * animation set ends.
 */
package com.garvidor.didi.gsui.orderflow.common.component.bottombar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.garvidor.didi.gsui.R;

/**
 * 滑动按钮操作提示
 */
public class SlideTipsPopup {
    private Context context;
    private ImageView tipsImage;
    private PopupWindow popupWindow;

    public SlideTipsPopup(Context context) {
        this.context = context;
        initView();
    }

    public void initView() {

        // A null root means the layout's own root params are ignored. Size comes from the
        // PopupWindow constructor: match-parent width, wrap-content height, focusable.
        View contentView = LayoutInflater.from(context).inflate(R.layout.slid_btn_tips, null);
        tipsImage = (ImageView) contentView.findViewById(R.id.tips_imge);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            true);
        // Any touch closes the tip; returning false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }

    public void show(View anchor) {
        // Measuring with UNSPECIFIED gives the anchor's natural size even if it has not been laid
        // out yet.
        anchor.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int h = anchor.getMeasuredHeight();
        int w = anchor.getMeasuredWidth();

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        // The popup is shifted 10 px right and up by twice the anchor height plus 20. For example,
        // with h = 60 the y offset is -140, so the popup's top sits 140 px above the anchor's
        // bottom edge.
        popupWindow.showAsDropDown(anchor, 10, -h * 2 - 20);
        popupWindow.update();

        // 移动动画
        AnimationSet aSet = new AnimationSet(false);
        aSet.setRepeatMode(Animation.RESTART);
        aSet.setRepeatCount(3);

        // The image moves horizontally from the anchor's left to 2 × (w − 50). For example, w =
        // 300 ends at 500.
        TranslateAnimation transAnim = new TranslateAnimation(1.0f * anchor.getLeft(), 1.0f * ((w - 50) / 0.5f), 0f, 0f);
        transAnim.setInterpolator(new Interpolator() {

            @Override
            public float getInterpolation(float input) {
                // Doubles progress and clamps it at 1, so the slide finishes at the 2000 ms
                // midpoint and then holds. That is exactly when the 2000 ms fade begins, because
                // of its start offset.
                float v = input / 0.5f;
                return (v < 1) ? v : 1.0f;
            }
        });
        // A repeat count of 3 makes each child run four times in total.
        transAnim.setRepeatCount(3);
        transAnim.setDuration(4000);

        // 透明渐变
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setRepeatCount(3);
        alphaAnim.setDuration(2000);
        alphaAnim.setStartOffset(2000);

        aSet.addAnimation(transAnim);
        aSet.addAnimation(alphaAnim);

        tipsImage.startAnimation(aSet);
        aSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the whole set ends, the popup is closed.
                dismiss();
            }
        });
    }

    /**
     * Can be called from both the touch handler and the animation end. The isShowing check keeps
     * the second call from dismissing twice.
     */
    public void dismiss() {
        tipsImage.clearAnimation();
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
