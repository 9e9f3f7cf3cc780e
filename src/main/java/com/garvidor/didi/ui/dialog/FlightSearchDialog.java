/*
 * Fills a dialog with flight lookup results: flight number, status, time, pickup info and tips.
 * Each empty value is replaced with a placeholder string before the header art is shown. setTexts
 * binds the values in that fixed order and then calls showLayout.
 */
package com.garvidor.didi.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.DriverDialog;
import com.garvidor.didi.gsui.R;

/**
 * 接机查询结果显示界面
 * Dialog：用于查询飞机航班信息
 */
public class FlightSearchDialog extends DriverDialog {

    private TextView flightNumText;
    private TextView pickupText;
    private TextView statusText;
    private TextView timeText;
    private TextView tipsText;

    public FlightSearchDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        super.setContentLayout(R.layout.dialog_searchfly_layout);

        flightNumText = (TextView) findViewById(R.id.flynum_tv);
        statusText = (TextView) findViewById(com.didi.pay.R.id.status_tv);
        timeText = (TextView) findViewById(com.didi.pay.R.id.time_tv);
        pickupText = (TextView) findViewById(R.id.pickup_tv);
        tipsText = (TextView) findViewById(R.id.tips_tv);
    }

    public void setTexts(String... args) {
        // Empty entries are overwritten in the array that was passed in, so a caller passing an
        // array sees the replacements. With fewer than five values, the index reads below throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i <= args.length - 1; i++) {
            if (StringUtils.isEmpty(args[i])) {
                args[i] = getContext().getResources().getString(R.string.no_msg);
            }
        }

        // Positions are fixed: 0 is the flight number, 1 the status, 2 the time, 3 pickup and 4
        // tips. Any further values are not displayed.
        flightNumText.setText(args[0]);
        statusText.setText(args[1]);
        timeText.setText(args[2]);
        pickupText.setText(args[3]);
        tipsText.setText(args[4]);

        showLayout();
    }

    public void showLayout() {
        getTopLayout().setVisibility(View.VISIBLE);
        getTopLayout().setBackgroundResource(R.drawable.poptoppic);
        getBodyLayout().setBackgroundResource(R.drawable.bg_upgread_msg);
    }
}
