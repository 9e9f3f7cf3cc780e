/*
 * Base click listener that passes a click on to onDebouncedClick only when more than 1000 ms have
 * elapsed since the last click it passed on. lastClickTime is kept per listener instance.
 */
package com.didi.payment.creditcard.china.util2;

import android.view.View;

import java.util.Calendar;

/**
 * 防重复点击封装类
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime = 0;

    /**
     * 在 onClick 中过滤 1 秒内的重复点击，再分发给子类处理。
     */
    @Override
    public void onClick(View v) {
        long now = Calendar.getInstance().getTimeInMillis();
        // Despite its name, a true value here means the click is handled. A click exactly 1000 ms
        // after the last one is dropped, and the first click always passes because lastClickTime
        // starts at 0.
        boolean shouldIgnore = (now - lastClickTime) > 1000;
        if (shouldIgnore) {
            lastClickTime = now;
            onDebouncedClick(v);
        }
    }

    /**
     * 防抖处理后被调用的回调方法
     * @param v 被点击的 View
     */
    public abstract void onDebouncedClick(View v);
}
