package com.didi.universal.pay.onecar.view.onecar;

/**
 * A fee row of the bill view: the fee's label and value.
 */
public class UniversalPayBillItem extends android.widget.LinearLayout {
    private final UniversalPayBillUnit unit;

    public UniversalPayBillItem(android.content.Context context) {
        super(context);
        unit = new UniversalPayBillUnit(context);
        addView(unit, new LayoutParams(-1, -2));
    }

    public void setBill(com.didi.universal.pay.sdk.method.model.FeeDetail2 p0) {
        if (p0 != null) {
            unit.setData(p0.label, p0.value, p0.doubt);
        }
    }
}
