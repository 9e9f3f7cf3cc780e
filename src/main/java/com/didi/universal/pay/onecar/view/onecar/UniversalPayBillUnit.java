/*
 * Shows one bill line as a label, a value and an optional doubt icon, inflated from
 * universal_pay_bill_unit. setData drives visibility: the whole unit hides when both texts are
 * empty, each text view hides on its own when its text is empty, and the icon appears only with
 * doubt text, opening a BillDoubtDialog on tap. The style setters apply the same size, color or
 * padding to both text views.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.universal.pay.onecar.R;

public class UniversalPayBillUnit extends RelativeLayout {
    private TextView titleView;
    private TextView valueView;
    private ImageView doubtIcon;

    public UniversalPayBillUnit(Context context) {
        this(context, null);
    }

    public UniversalPayBillUnit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalPayBillUnit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.universal_pay_bill_unit, this);
        this.titleView = (TextView) findViewById(R.id.pay_bill_unit_label);
        this.valueView = (TextView) findViewById(R.id.pay_bill_unit_value);
        this.doubtIcon = (ImageView) findViewById(R.id.pay_bill_unit_doubt);
    }

    public void setData(final String label, String value, final String doubtText) {
        // Returning here leaves the doubt icon's visibility and listener as they were.
        if (TextUtils.isEmpty(label) && TextUtils.isEmpty(value)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setTextOrHide(this.titleView, label);
        setTextOrHide(this.valueView, value);
        if (!TextUtils.isEmpty(doubtText)) {
            this.doubtIcon.setVisibility(VISIBLE);
            // The listener captures label and doubtText, and a later setData with doubt text
            // replaces it with the new values.
            this.doubtIcon.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    BillDoubtDialog billDoubtDialog = new BillDoubtDialog(UniversalPayBillUnit.this.getContext());
                    billDoubtDialog.setDoubtText(label, doubtText);
                    billDoubtDialog.show();
                }
            });
            return;
        }
        this.doubtIcon.setVisibility(GONE);
    }

    public void setTextSize(int textSize) {
        // Sizes are in scaled pixels.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
        this.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public void setTextColor(int resId) {
        this.titleView.setTextColor(getResources().getColor(resId));
        this.valueView.setTextColor(getResources().getColor(resId));
    }

    public void setVerticalPadding(int padding) {
        // Takes a dimension resource id; the resolved pixel value pads top and bottom and sets
        // left and right padding to 0.
        int paddingHeight = (int) getResources().getDimension(padding);
        setPadding(0, paddingHeight, 0, paddingHeight);
    }

    private void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(GONE);
            return;
        }
        textView.setVisibility(VISIBLE);
        textView.setText(text);
    }
}
