package com.didi.universal.pay.onecar.view.onecar;

public class UniversalPayBillItem extends android.widget.LinearLayout {
    public void setBill(com.didi.universal.pay.sdk.method.model.FeeDetail2 p0) {}
}
