package com.didi.didipay.web.widget;

public class RightButton extends android.widget.TextView {
}
