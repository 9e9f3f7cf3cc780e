package com.garvidor.didi.gsui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Drawer over the order card that slides open to show the map and closes again.
 */
public class OrderSlidingDrawer extends FrameLayout {

    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }

    public interface OnDrawerCloseListener {
        void onDrawerClosed();
    }

    public interface OnDrawerScrollListener {
        void onScrollStarted();

        void onScrollEnded();
    }

    private OnDrawerOpenListener openListener;
    private OnDrawerCloseListener closeListener;
    private OnDrawerScrollListener scrollListener;
    private boolean opened;

    public OrderSlidingDrawer(Context context) {
        super(context);
    }

    public OrderSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener listener) {
        openListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener listener) {
        closeListener = listener;
    }

    public void setOnDrawerScrollListener(OnDrawerScrollListener listener) {
        scrollListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggle() {
        if (opened) {
            close();
        } else {
            open();
        }
    }

    public void open() {
        if (opened) {
            return;
        }
        if (scrollListener != null) {
            scrollListener.onScrollStarted();
        }
        opened = true;
        if (scrollListener != null) {
            scrollListener.onScrollEnded();
        }
        if (openListener != null) {
            openListener.onDrawerOpened();
        }
    }

    public void close() {
        if (!opened) {
            return;
        }
        if (scrollListener != null) {
            scrollListener.onScrollStarted();
        }
        opened = false;
        if (scrollListener != null) {
            scrollListener.onScrollEnded();
        }
        if (closeListener != null) {
            closeListener.onDrawerClosed();
        }
    }
}
