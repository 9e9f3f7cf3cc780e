package com.didi.universal.pay.onecar.view.onecar;

/**
 * A fee row of the bill view: the fee's label and value.
 */
public class UniversalPayBillItem extends android.widget.LinearLayout {
    private final UniversalPayBillUnit unit;

    public UniversalPayBillItem(android.content.Context context) {
        super(context);
        unit = new UniversalPayBillUnit(context);
        addView(unit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBill(com.didi.universal.pay.sdk.method.model.FeeDetail2 feeDetail) {
        if (feeDetail != null) {
            unit.setData(feeDetail.label, feeDetail.value, feeDetail.doubt);
        }
    }
}
