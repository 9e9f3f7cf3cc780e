/*
 * Acts on push connection result codes: each code is logged and then mapped to a notification or
 * logout step. The group logged as an expired token cancels the push notification, passes a Bundle
 * with the expiry text to ActivityLifecycleFacade.onSaveInstanceState and disables the
 * order-serving daemon service. A second group shows the retry notification, 0 shows the online
 * notification, and any other code is only logged.
 */
package com.garvidor.didi.push;

import android.content.Context;
import android.os.Bundle;

import com.didi.sdk.tpush.ConnectionStateListener;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.push2.PushNotifier;

public class PushConnStateListener implements ConnectionStateListener {

    @Override
    public void onConnectionStateChanged(int resultCode) {
        Logger.getInstance().info( " KickOff-PushEngine ret:" + resultCode);
        Logger.getInstance().debug("PushConnStateListener"," KickOff-PushEngine ret:" + resultCode);

        Context appContext = DriverApplication.getInstance();

        switch (resultCode) {
            case -17:
            case -21:
            case 110:
            case 130: {
                boolean isAppActive = AppUtil.isAppActive(appContext);
                boolean isMainProcess = DriverApplication.getInstance().isMainProcess();

                final String msg = "KickOff-pusher token expired, current Application is running foreground ? " + isAppActive
                        + ", current process is main process ? " + isMainProcess;
                Logger.getInstance().error(msg);

                // The notification is cancelled before the logout bundle is handed over and before
                // the daemon service is disabled.
                PushNotifier.cancelNotification();

                // login out
                Bundle bundle = new Bundle();
                // The text is read through the application context, so it does not depend on an
                // activity being open.
                bundle.putString("login_out_text", appContext.getResources().getString(R.string.driver_sdk_ticket_expired));
                ActivityLifecycleFacade.getInstance().onSaveInstanceState(bundle);

                OrderServingClient.setDaemonServiceEnabled(false);

                break;
            }
            // These codes only change the notification. They cause no logout and do not touch the
            // daemon service.
            case -9:
            case -10:
            case -11:
            case -18:
            case -19:
            case -20:
            case 100:
            case 120:
            case 140:
            case 150:
            case 160:
            case 170: {
                PushNotifier.showRetryNotification();
                break;
            }
            case 0:
                PushNotifier.showOnlineNotification();
                break;
        }
    }
}
