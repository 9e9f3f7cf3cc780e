package com.garvidor.didi.gsui.audiorecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.base.AppContextHolder;

/**
 * Pauses the active recording while a call is ringing or off-hook and resumes it when the line
 * goes idle again. Both flags are static, so they are shared by every instance of this receiver.
 */
public class CallStateReceiver extends BroadcastReceiver {

    private static boolean isRecording = false;
    private static int lastCallState = -1;

    /**
     * Every construction first unregisters and then re-registers the call-state listener. The
     * listener is shared by every instance, so one left registered earlier is cleared before it is
     * listened to again.
     */
    public CallStateReceiver() {
        try {
            Context context = AppContextHolder.getApplication();
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephony != null) {
                try {
                    // An unregister failure is only logged at debug level, so registration below
                    // is still attempted.
                    mTelephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                } catch (Exception e) {
                    Logger.getInstance().debug("TM unReg failed in CallStateReceiver : " + Log.getStackTraceString(e));
                }
            }
            if (mTelephony != null) {
                mTelephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            Logger.getInstance().error("TM reg failed in CallStateReceiver : " + Log.getStackTraceString(e));
        }
    }

    /**
     * Duplicate states are dropped, so the handler also copes with the same state arriving from
     * both the listener and onReceive.
     */
    private static PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // 如果为相同的状态, 那可以不用做任何处理
            if (state == lastCallState){
                return;
            }
            lastCallState = state;
            switch (state) {
                // The recording is resumed only if it was paused on ringing or off-hook.
                // isRecording stays true after this, so a later idle with no new call may resume
                // again.
                case TelephonyManager.CALL_STATE_IDLE: // 空闲状态
                    if (isRecording) {
                        AudioRecordHelper.getInstance().resume();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING: // 响铃状态
                    // The flag is reassigned here, so a ring during a stopped recording clears any
                    // earlier pause.
                    isRecording = AudioRecordHelper.getInstance().isRecording();
                    if (isRecording) {
                        AudioRecordHelper.getInstance().pause();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: // 摘机状态
                    // Unlike ringing, this state only ever sets the flag and never clears it, so a
                    // pause from ringing survives into the off-hook state.
                    if (AudioRecordHelper.getInstance().isRecording()) {
                        isRecording = true;
                        AudioRecordHelper.getInstance().pause();
                    }
                    break;
            }
            Logger.getInstance().info("CallStateReceiver onCallStateChanged: state = " + state + ", isRecording = "
                    + isRecording);
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // An outgoing call is caught here before any call-state change arrives, so the recording
        // pauses without waiting for the listener.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            if (AudioRecordHelper.getInstance().isRecording()) {
                isRecording = true;
                AudioRecordHelper.getInstance().pause();
            }
        } else {
            // 通过TelephonyManager获取当前CallState
            TelephonyManager mTelephony = (TelephonyManager) AppContextHolder.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephony != null) {
                // Other broadcasts are sent through the listener with the current state.
                // Duplicates against the listener's own callbacks are dropped by the lastCallState
                // check.
                phoneStateListener.onCallStateChanged(mTelephony.getCallState(), null);
            }
        }
    }
}
