package com.didi.didipay.pay.view.errorstate;

public class DidipayErrorStateView extends android.widget.FrameLayout {
}
