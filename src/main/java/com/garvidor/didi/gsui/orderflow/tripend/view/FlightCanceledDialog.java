/*
 * Shows a dialog telling the driver that a flight was canceled. The constructor inflates the
 * dialog layout and caches its content text view. showFlightCanceled fills that text from the
 * flight data, and setConfirmListener installs the positive button with its fixed label.
 */
package com.garvidor.didi.gsui.orderflow.tripend.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didichuxing.driver.orderflow.common.net.model.NFlightData;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.DriverDialog;
import com.garvidor.didi.gsui.R;

/**
 * Flight Canceled Dialog
 */
public class FlightCanceledDialog extends DriverDialog {

    private TextView contentText;

    public FlightCanceledDialog(Context context) {
        super(context);

        initView();
    }

    private void initView() {
        setContentLayout(R.layout.dialog_flight_cancel);

        contentText = (TextView) findViewById(R.id.tv_content);
    }

    public void showFlightCanceled(NFlightData data) {
        // The flight number is formatted into a string resource and then run through
        // StringUtils.toStyledText, so the resource text can carry styling; data must not be null.
        String content = getContext().getString(R.string.txt_trip_end_flight_canceled_content, data.flight_no);

        CharSequence sequence = StringUtils.toStyledText(content);

        contentText.setText(sequence);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        setPositiveButton(getContext().getString(R.string.btn_trip_end_flight_canceled), listener);
    }

}
