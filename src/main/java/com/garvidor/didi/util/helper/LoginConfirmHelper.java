/*
 * Shows a dialog that asks the user to confirm a phone number with an SMS code. On the positive
 * button it hands the typed code, the dialog and the callback to LoginRequestManager for
 * verification. Nothing is shown unless the activity, phone and callback are all present.
 */
package com.garvidor.didi.util.helper;

import android.app.Activity;
import android.view.View;

import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.login.LoginRequestManager;
import com.garvidor.didi.ui.dialog.TravelOrderLockDialog;

public class LoginConfirmHelper {
    public interface ConfirmCallback {
        public void onConfirmed();
    }

    public void showConfirmDialog(final String phone, final Activity activity, final ConfirmCallback callback) {
        if (activity == null || StringUtils.isEmpty(phone) || callback == null) {
            return;
        }
        final TravelOrderLockDialog dialog = new TravelOrderLockDialog(activity);
        dialog.showMessage(phone, false);
        dialog.setPositiveButton(activity.getString(R.string.dialog_travel_order_list_lock_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String smsCode = dialog.getInputText();
                // This listener neither dismisses the dialog nor calls onConfirmed itself; the
                // dialog and the callback both go to verifySmsCode.
                LoginRequestManager.getInstance().verifySmsCode(activity, dialog, smsCode, callback);
            }
        });
        dialog.setNegativeButton(activity.getString(com.didi.pay.R.string.cancel), null);
        dialog.show();
    }
}
