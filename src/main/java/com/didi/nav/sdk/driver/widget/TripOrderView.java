package com.didi.nav.sdk.driver.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 行程中的订单视图：上方是导航面板的容器，下方放乘客信息和宿主的底部视图。底部区域的高度变化通过
 * {@link OnBottomMarginChangeListener} 告知；按键先交给语音面板。
 */
public class TripOrderView extends FrameLayout {

    public interface OnBottomMarginChangeListener {
        void onBottomMarginChanged(int margin);
    }

    private final FrameLayout navContainer;
    private final LinearLayout bottomPanel;
    private VoiceView voiceView;
    private OnBottomMarginChangeListener bottomListener;
    private int lastBottom = -1;
    private boolean operationFree;

    public TripOrderView(Context context) {
        super(context);
        navContainer = new FrameLayout(context);
        addView(navContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bottomPanel = new LinearLayout(context);
        bottomPanel.setOrientation(LinearLayout.VERTICAL);
        addView(bottomPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bottomPanel.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                int h = bottomPanel.getHeight();
                if (h != lastBottom && bottomListener != null) {
                    lastBottom = h;
                    bottomListener.onBottomMarginChanged(h);
                }
            }
        });
    }

    /** 导航面板放在这里 */
    public ViewGroup getTripOrderNavView() {
        return navContainer;
    }

    public void setBottomMarginChangeListener(OnBottomMarginChangeListener listener) {
        bottomListener = listener;
        lastBottom = -1;
    }

    public void setBottomView(View view) {
        put(view, bottomPanel.getChildCount());
    }

    public void setPassengerInfoView(View view) {
        put(view, 0);
    }

    public void setVoiceView(VoiceView view) {
        voiceView = view;
    }

    /** 操作区是否空闲（没有卡片遮挡） */
    public void setOperationFree(boolean free) {
        operationFree = free;
    }

    public boolean isOperationFree() {
        return operationFree;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (voiceView != null && voiceView.isVoiceAvailable() && voiceView.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void destroy() {
        bottomListener = null;
        voiceView = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void put(View view, int index) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        bottomPanel.addView(view, Math.min(index, bottomPanel.getChildCount()));
    }
}
