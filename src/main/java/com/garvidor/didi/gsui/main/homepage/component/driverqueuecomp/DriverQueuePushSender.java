/*
 * Wraps a driver-queue push type and message in a local broadcast on the application context.
 * Receivers must register for the same action string and read the two extra keys used here.
 */
package com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.base.AppContextHolder;

/**
 * 司机排队 push信息发送器
 */
public class DriverQueuePushSender {

    public static void sendPushMessage(int type, String msg) {
        Intent intent = new Intent("action_receive_driver_queue_push_msg");
        intent.putExtra("parameter_receive_msg_type", type);
        intent.putExtra("parameter_receive_msg_msg", msg);
        Logger.getInstance().log("push type=" + type + ",push msg" + msg);
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);
    }
}
