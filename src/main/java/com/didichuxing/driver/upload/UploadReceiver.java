/*
 * Forwards each received broadcast's action and extras to UploadServiceController.dispatch after
 * logging the intent.
 */
package com.didichuxing.driver.upload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didichuxing.driver.sdk.log.Logger;

public class UploadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String receive = "[onReceive()] intent -> " + intent;
        Logger.getInstance().logWithTag("UploadReceiver", receive);
        Logger.getInstance().writeLog(receive);

        // The intent is logged before this check, so a null intent still leaves a log line.
        if (intent == null)
            return;

        UploadServiceController.dispatch(intent.getAction(), intent.getExtras());
    }

}
