package com.didi.didipay.pay.view.keyboard;

public class DidipayKeyboardView extends android.widget.LinearLayout {
}
