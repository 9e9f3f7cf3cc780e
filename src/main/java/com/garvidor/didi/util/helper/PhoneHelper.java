/*
 * Tracks whether the phone is in a call through the shared AppConfig.inCall flag and clears the
 * text-to-speech queue when a call starts. PhoneReceiver sets the flag from two sources: a
 * call-state listener registered with TelephonyManager when the receiver is built, and
 * outgoing-call broadcasts passed to onReceive. Only the listener sets the flag back to false, on
 * any state other than ringing or off-hook.
 */
package com.garvidor.didi.util.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.base.AppConfig;
import com.garvidor.didi.gsui.base.AppContextHolder;

public class PhoneHelper {
    private static PhoneHelper instance ;

    public static class PhoneReceiver extends BroadcastReceiver {

        private PhoneStateListener phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);

                if (ImConfig.getInstance().getLogEnable() == 1) {
                    Logger.getInstance().e("----------phonestate--------------" + state);
                }

                // An incoming call sets inCall to true at RINGING and keeps it through OFFHOOK;
                // the IDLE state after hanging up falls to the else branch and sets it to false.
                if (state == TelephonyManager.CALL_STATE_RINGING || state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    AppConfig.inCall = true ;
                    TtsFacade.clearQueue();
                    Logger.getInstance().e("Stop All PlayTask while calling. 2");
                } else {
                    AppConfig.inCall = false ;
                }
            }
        };

        public PhoneReceiver() {
            try {
                TelephonyManager tm = (TelephonyManager) AppContextHolder.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    try {
                        // The listener is first passed with LISTEN_NONE, which clears any events
                        // it listens for, then registered for call-state changes; a failure in the
                        // first step is logged and does not stop the second.
                        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                    } catch (Exception e) {
                        Logger.getInstance().d("TM unReg failed in PhoneReceiver : " + Log.getStackTraceString(e));
                    }
                }
                if (tm != null) {
                    tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            } catch (Exception e) {
                Logger.getInstance().d("TM reg failed in PhoneReceiver : " + Log.getStackTraceString(e));
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("android.intent.action.NEW_OUTGOING_CALL")) {
                AppConfig.inCall = true ;
                TtsFacade.clearQueue();
                Logger.getInstance().e("Stop All PlayTask while calling. 1");
            }
        }

    }
}
