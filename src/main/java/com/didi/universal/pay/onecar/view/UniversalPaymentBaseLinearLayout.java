package com.didi.universal.pay.onecar.view;

public abstract class UniversalPaymentBaseLinearLayout extends android.widget.LinearLayout {
}
