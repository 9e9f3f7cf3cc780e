package com.didi.didipay.pay.view.loadingstate;

public class DidipayLoadingBar extends android.widget.FrameLayout {
    public Object changeToLoading() { return null; }
    public Object changeToSuccess() { return null; }
    public void stop() {}
    public int obtainBgColor(android.content.res.TypedArray array) { return 0; }
}
