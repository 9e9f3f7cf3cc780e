/*
 * Shows a non-cancelable dialog with a message and a text input. The caller sets the message,
 * reads the trimmed input and can clear it.
 */
package com.garvidor.didi.ui.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.didichuxing.driver.sdk.widget.dialog.DriverDialog;
import com.garvidor.didi.gsui.R;

public class TravelOrderLockDialog extends DriverDialog {

    private TextView lockMessageText;
    private EditText inputEditText;

    public TravelOrderLockDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        super.setContentLayout(R.layout.dialog_travel_order_list_lock);
        lockMessageText = (TextView) findViewById(R.id.tv_dialog_travel_order_list_lock);
        inputEditText = (EditText) findViewById(R.id.et_dialog_travel_order_list_lock);
        setCancelable(false);
    }

    public void showMessage(String message, boolean isError) {
        lockMessageText.setText(message);
        // The color changes only when isError is true; a later call with false keeps whatever
        // color was last set.
        if (isError) {
            lockMessageText.setTextColor(getContext().getResources().getColor(R.color.color_dialog_travel_order_list_lock_msg_error));
        }
    }

    public String getInputText() {
        // Leading and trailing whitespace is removed, so an entry of only spaces comes back empty.
        return inputEditText.getText().toString().trim();
    }

    public void clearInput() {
        inputEditText.setText("");
    }

}
