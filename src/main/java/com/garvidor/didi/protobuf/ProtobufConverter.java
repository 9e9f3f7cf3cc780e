package com.garvidor.didi.protobuf;

import android.text.TextUtils;

import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.driver.sdk.push.protobuf.DriverMsgBroadcastReq;
import com.didichuxing.driver.sdk.push.protobuf.DriverMsgPayReq;
import com.didichuxing.driver.sdk.push.protobuf.PushMessageType;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.BroadcastAnnounce;
import com.garvidor.didi.model.ImageAnnounce;
import com.garvidor.didi.model.PushMessage2;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.model.TopAnnounce;
import com.garvidor.didi.tnet.NBaseResponse;
import com.squareup.wire.Wire;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 把广播/支付类push转换成首页消息：语音播报、图片、置顶或文本
 */
public class ProtobufConverter {

    /**
     * @return 对应的消息，无法解析或已被录音模块处理时返回null
     */
    public static NBaseResponse convert(BinaryMsg msg) {
        if (msg == null || msg.payload == null) {
            return null;
        }
        int type = Wire.get(msg.type, BinaryMsg.DEFAULT_TYPE);
        byte[] payload = msg.payload.toByteArray();
        PushMessage2 push;
        try {
            if (type == PushMessageType.kPushMessageTypeDriverMsgPayReq.getValue()) {
                push = new PushMessage2(new Wire().parseFrom(payload, DriverMsgPayReq.class));
            } else {
                push = new PushMessage2(new Wire().parseFrom(payload, DriverMsgBroadcastReq.class));
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // 高风险录音指令不作为消息展示
        if (AudioRecordHelper.getInstance().handleOrderMessage(push)) {
            return null;
        }
        return toAnnounce(push);
    }

    static BaseAnnounce toAnnounce(PushMessage2 push) {
        JSONObject json = new JSONObject();
        try {
            json.put("push_time", push.pushTime);
            json.put("expire_time", push.expireTime);
            json.put("title", push.title);
            json.put("portal_type", push.portalType);
            json.put("portal_url", push.portalUrl);
            json.put("content", push.text);
            json.put("url", push.portalUrl);
            json.put("voice_url", push.voiceUrl);
            json.put("redirect_type", push.redirectType);
            json.put("bc_type", push.bcType);
            json.put("h5_text", push.h5Text);
            json.put("msg_id", push.msgId);
            json.put("need_show", push.needShow == 0);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        String data = json.toString();
        BaseAnnounce announce;
        if (!TextUtils.isEmpty(push.voiceUrl)) {
            announce = new BroadcastAnnounce(data);
        } else if (!TextUtils.isEmpty(push.picUrl)) {
            try {
                json.put("url", push.picUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            announce = new ImageAnnounce(json.toString());
        } else if (push.urgent == 1) {
            announce = new TopAnnounce(data);
        } else {
            announce = new TextAnnounce(data);
        }
        announce.setExtendValue(push.extendValue);
        return announce;
    }
}
