package com.didi.didipay.pay.view.keyboard;

public class DidipayNumberboxLayout extends android.widget.LinearLayout {
}
