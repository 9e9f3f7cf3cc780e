package com.didi.universal.pay.onecar.view;

public class UniversalLoadingStateView extends android.widget.FrameLayout {
}
