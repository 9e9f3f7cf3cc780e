/*
 * Shows a dialog with a title, body text and one confirm button that dismisses it. The views are
 * bound in the constructor, so setDoubtText can be called at any point after construction. An
 * empty or null string hides its TextView rather than leaving a blank gap.
 */
package com.didi.universal.pay.onecar.view.onecar;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.didi.universal.pay.onecar.R;

public class BillDoubtDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;

    public BillDoubtDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Only taps outside the dialog are blocked. The back key still cancels it, because
        // setCancelable is left at the Dialog default.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.universal_pay_bill_doubt_dialog);
        titleView = (TextView) findViewById(R.id.universal_pay_bill_doubt_title);
        contentView = (TextView) findViewById(R.id.universal_pay_bill_doubt_content);
        findViewById(R.id.universal_pay_bill_doubt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setDoubtText(String title, String content) {
        setTextOrHide(titleView, title);
        setTextOrHide(contentView, content);
    }

    private void setTextOrHide(TextView textView, String text) {
        // TextUtils.isEmpty treats null and "" alike. A later call with non-empty text makes a
        // hidden view visible again, so the dialog can be reused.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }
}
