package com.didi.universal.pay.onecar.view;

public class UniversalFailStateView extends android.widget.FrameLayout {
}
