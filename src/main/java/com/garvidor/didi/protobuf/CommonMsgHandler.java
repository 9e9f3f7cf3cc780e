package com.garvidor.didi.protobuf;

import com.didichuxing.driver.sdk.log.Logger;
import com.garvidor.didi.gsui.main.homepage.component.driverqueuecomp.DriverQueuePushSender;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * 公共消息：json格式 {"type": 消息类型, "msg": 内容}；2000-2999为司机排队消息
 */
public class CommonMsgHandler {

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
            } else {
                Logger.getInstance().log("CommonMsgHandler unhandled type=" + type);
            }
        } catch (JSONException e) {
            Logger.getInstance().log("CommonMsgHandler bad payload: " + text);
        }
    }
}
