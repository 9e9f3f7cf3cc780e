package com.didi.didipay.web.widget;

public class RightButton extends android.widget.TextView {
    public void setContent(java.lang.String p0, java.lang.String p1) {}
}
