package com.didi.universal.pay.onecar.view;

public class UniversalJumpItemView extends android.widget.LinearLayout {
    public Object getText() { return null; }
    public void setJumpClickListener(OnClickListener p0) {}
    public void setTextColor(int p0) {}
    public void setTextSize(int p0) {}
}
