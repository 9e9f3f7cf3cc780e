package com.didi.didipay.pay.view.keyboard;

public class DidipayNumberboxLayout extends android.widget.LinearLayout {
    public interface NumberBoxListener {
    void onComplete(java.lang.String psd);
    }

    public void add(java.lang.String p0) {}
    public void clear() {}
    public void delete() {}
    public void setNumberBoxListener(NumberBoxListener p0) {}
}
