package com.didi.universal.pay.onecar.view;

public class UniversalFailStateView extends android.widget.FrameLayout {
    public void setupView(com.didi.universal.pay.biz.model.ErrorMessage p0) {}
}
