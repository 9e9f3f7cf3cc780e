package com.didi.universal.pay.onecar.view.onecar;

public class UniversalPayBillItem extends android.widget.LinearLayout {
}
