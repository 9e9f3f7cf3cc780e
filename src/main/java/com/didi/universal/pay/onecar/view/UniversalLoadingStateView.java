package com.didi.universal.pay.onecar.view;

public class UniversalLoadingStateView extends android.widget.FrameLayout {
    public void setText(java.lang.String p0) {}
    public static final String State = null;
}
