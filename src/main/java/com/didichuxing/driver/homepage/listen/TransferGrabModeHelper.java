/*
 * Shows a one-button tip about transferring grab mode on the top activity, tracking an event when
 * it is shown and another when its button is pressed.
 */
package com.didichuxing.driver.homepage.listen;

import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.widget.dialog.CommonDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;

final class TransferGrabModeHelper {

    public static void showTransferGrabModeRemind() {
        BaseRawActivity activity = BaseRawActivity.getTopActivity();
        // With no top activity nothing is shown and no events are tracked.
        if (activity != null) {
            final CommonDialog dialog = new CommonDialog(activity);
            dialog.showTipDialog(activity.getString(R.string.driver_sdk_transfer_grab_mode_remind),
                    activity.getString(R.string.driver_sdk_i_know), new DialogActionListener() {
                @Override
                public void submit() {
                    dialog.dismiss();
                    EventTracker.trackEvent("dgxsetmenuallassign_win_assign_02_ck");
                }

                // Cancel dismisses without tracking the confirm event.
                @Override
                public void cancel() {
                    dialog.dismiss();
                }
            });
            // Recorded right after the dialog is requested, for each display.
            EventTracker.trackEvent("dgxsetmenuallassign_win_02_sw");
        }
    }
}
