package com.garvidor.didi.protobuf;

import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.DriverQueuePushSender;
import com.garvidor.didi.gsui.statedetected.DetectManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * 公共消息：json格式 {"type": 消息类型, "msg": 内容}；2000-2999为司机排队消息，1000为听单检测（dCheckDriverStatus）的结果
 */
public class CommonMsgHandler {

    /** The verdict of the listening check the driver asked for (dCheckDriverStatus). */
    public static final int TYPE_DRIVER_STATUS = 1000;

    public static void handle(byte[] payload) {
        if (payload == null || payload.length == 0) {
            return;
        }
        String text = new String(payload, Charset.forName("UTF-8"));
        try {
            JSONObject json = new JSONObject(text);
            int type = json.optInt("type", -1);
            Object msg = json.opt("msg");
            if (type >= 2000 && type < 3000) {
                DriverQueuePushSender.sendPushMessage(type, msg == null ? null : msg.toString());
            } else if (type == TYPE_DRIVER_STATUS) {
                DetectManager.getInstance().handlePush(String.valueOf(msg));
            } else {
                Logger.getInstance().log("CommonMsgHandler unhandled type=" + type);
            }
        } catch (JSONException e) {
            Logger.getInstance().log("CommonMsgHandler bad payload: " + text);
        }
    }
}
