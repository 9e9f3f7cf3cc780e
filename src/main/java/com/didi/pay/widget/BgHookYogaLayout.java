package com.didi.pay.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.didi.hummer.render.style.HummerLayout;

/**
 * Hummer container whose background setting can be taken over by a listener (a view with a shadow
 * draws its background itself, behind the shadow).
 */
public class BgHookYogaLayout extends HummerLayout {

    public interface OnSetBackgroundListener {
        /** @return true when the listener has applied the background itself */
        boolean onSetBackground(Drawable background);
    }

    private OnSetBackgroundListener onSetBackgroundListener;

    public BgHookYogaLayout(Context context) {
        super(context);
    }

    public void setOnSetBackgroundListener(OnSetBackgroundListener listener) {
        this.onSetBackgroundListener = listener;
    }

    @Override
    public void setBackground(Drawable background) {
        if (onSetBackgroundListener != null && onSetBackgroundListener.onSetBackground(background)) {
            return;
        }
        super.setBackground(background);
    }
}
