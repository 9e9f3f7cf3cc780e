package com.didi.didipay.pay.view.keyboard;

public class DidipayKeyboardView extends android.widget.LinearLayout {
    public interface OnKeyboardClickListener {
    void onclick(java.lang.String number);
    void onBack();
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener p0) {}
}
