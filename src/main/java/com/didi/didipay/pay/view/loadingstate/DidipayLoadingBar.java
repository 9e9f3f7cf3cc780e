package com.didi.didipay.pay.view.loadingstate;

public class DidipayLoadingBar extends android.widget.FrameLayout {
}
