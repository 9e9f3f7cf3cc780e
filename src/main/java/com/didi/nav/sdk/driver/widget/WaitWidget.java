package com.didi.nav.sdk.driver.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * 等待场景的控件：顶部放标题和乘客信息，底部放宿主的底部视图和操作按钮，左侧是回到最佳视野的按钮（右侧中间是地图的上报按钮）。
 * 顶部和底部区域的高度变化通过 {@link MarginChangeListener} 告知，地图据此留出边距。
 */
public class WaitWidget extends FrameLayout {

    /** 控件的显示选项 */
    public static class ViewOption {
        public int mode;
    }

    public interface MarginChangeListener {
        void onTopMarginChanged(int margin);

        void onBottomMarginChanged(int margin);
    }

    private final LinearLayout topPanel;
    private final LinearLayout bottomPanel;
    private final Button actionButton;
    private final ImageButton zoomButton;
    private View msgView;
    private ViewOption viewOption;
    private MarginChangeListener marginListener;
    private int lastTop = -1;
    private int lastBottom = -1;
    private int zoomState;
    private int actionState;

    public WaitWidget(Context context) {
        super(context);
        topPanel = new LinearLayout(context);
        topPanel.setOrientation(LinearLayout.VERTICAL);
        addView(topPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomPanel = new LinearLayout(context);
        bottomPanel.setOrientation(LinearLayout.VERTICAL);
        actionButton = new Button(context);
        actionButton.setText(android.R.string.ok);
        bottomPanel.addView(actionButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bottomPanel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        zoomButton = new ImageButton(context);
        zoomButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        addView(zoomButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        OnLayoutChangeListener margins = new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                notifyMargins();
            }
        };
        topPanel.addOnLayoutChangeListener(margins);
        bottomPanel.addOnLayoutChangeListener(margins);
    }

    private void notifyMargins() {
        if (marginListener == null) {
            return;
        }
        int top = topPanel.getHeight();
        int bottom = bottomPanel.getHeight();
        if (top != lastTop) {
            lastTop = top;
            marginListener.onTopMarginChanged(top);
        }
        if (bottom != lastBottom) {
            lastBottom = bottom;
            marginListener.onBottomMarginChanged(bottom);
        }
    }

    public void setWidgetViewOp(ViewOption option) {
        viewOption = option;
    }

    public ViewOption getWidgetViewOp() {
        return viewOption;
    }

    public void setActionClickListener(OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    public void setZoomClickListener(OnClickListener listener) {
        zoomButton.setOnClickListener(listener);
    }

    /** The action button: enabled or not, and a state the host gives (shown as its level). */
    public void setActionButtonState(boolean enabled, int state) {
        actionButton.setEnabled(enabled);
        actionState = state;
    }

    /**
     * The zoom button is usable while the map was moved by hand; a state below 0 keeps the last
     * state.
     */
    public void setZoomButtonState(boolean enabled, int state) {
        zoomButton.setEnabled(enabled);
        if (state >= 0) {
            zoomState = state;
        }
    }

    public boolean isZoomEnabled() {
        return zoomButton.isEnabled();
    }

    public void setWaitMarginChangeListener(MarginChangeListener listener) {
        marginListener = listener;
        lastTop = -1;
        lastBottom = -1;
    }

    public void setTitleView(View view) {
        putInto(topPanel, view, 0);
    }

    public void setPassengerInfoView(View view) {
        putInto(topPanel, view, topPanel.getChildCount());
    }

    public void setBottomView(View view) {
        putInto(bottomPanel, view, 0);
    }

    public void setMsgView(View view) {
        if (msgView != null && msgView != view && msgView.getParent() == topPanel) {
            topPanel.removeView(msgView);
        }
        msgView = view;
        putInto(topPanel, view, topPanel.getChildCount());
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    public void showMsgView(View view) {
        if (view != null && view != msgView) {
            setMsgView(view);
        }
        if (msgView != null) {
            msgView.setVisibility(VISIBLE);
        }
    }

    public void hideMsgView() {
        if (msgView != null) {
            msgView.setVisibility(GONE);
        }
    }

    public boolean isMsgViewShown() {
        return msgView != null && msgView.getVisibility() == VISIBLE;
    }

    public void destroy() {
        marginListener = null;
        actionButton.setOnClickListener(null);
        zoomButton.setOnClickListener(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static void putInto(LinearLayout panel, View view, int index) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        panel.addView(view, Math.min(index, panel.getChildCount()));
    }
}
