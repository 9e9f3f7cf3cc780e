package com.didi.didipay.pay.view.errorstate;

public class DidipayErrorStateView extends android.widget.FrameLayout {
    public static class ClickListener {
    public void onConfirm() {}
    public void onCancel() {}
    }

    public static class Config {
    }

    public static class SingleListener {
    }

    public void setFailViewClickListener(ClickListener p0) {}
    public void setFailViewClickListener(ClickListener p0) {}
    public void setupView(Config p0) {}
}
