/*
 * Watches incoming push responses for app push messages and reports each one's p_id to a monitor
 * endpoint. onReceive casts the response to ByteArrayPushResponse and decodes its bytes as a
 * PushMsg. generateKey builds its key from that same message type. The report goes through a
 * lazily built RPC client that posts the p_id, a state, the push token and an app type. Its
 * callbacks run on a worker thread and ignore the outcome.
 */
package com.didichuxing.driver.sdk.push;

import android.content.Context;

import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.push.PushResponse;
import com.didichuxing.foundation.codec.StringDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@AutoRegister
public class PushMessageReceiver implements PushKey, PushReceiveListener {

    private PushMonitorApi monitorApi;

    @Override
    public void onReceive(PushResponse response) {
        // The cast throws ClassCastException if any other PushResponse type arrives here.
        handleResponse((ByteArrayPushResponse) response);
    }

    public void handleResponse(ByteArrayPushResponse response) {
        if (response.getMsgType() == MsgType.kMsgTypeAppPushMessageReq.getValue()) {
            PushMsg pushMsg = null;
            try {
                // The static Wire is created on first use and then shared by all instances.
                if (wire == null) {
                    wire = new Wire();
                }
                pushMsg = wire.parseFrom(response.getOriginData(), PushMsg.class);
            } catch (IOException e) {
                // A payload that fails to decode is skipped and nothing is reported.
                return;
            }
            // Messages without a p_id are not reported.
            if (pushMsg != null && pushMsg.p_id != null) {
                reportPushState(3, String.valueOf(pushMsg.p_id));
            }
        }
    }

    private void reportPushState(int state, String pid) {
        // The RPC client is built once per receiver, using the context from the push client's
        // options.
        if (monitorApi == null) {
            Context context = PushClient.getClient().getOption().getContext();
            monitorApi = new RpcClient(context).create(PushMonitorApi.class, "https://msggate.example");
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("p_id", pid);
        params.put("state", state);
        params.put("token", PushClient.getClient().getOption().getToken());
        params.put("app_type", 2);
        monitorApi.updateMonitor(params, new RpcService.Callback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    @Override
    public long generateKey() {
        // The key comes from the app-push message type alone.
        PushKey pushKey = PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeAppPushMessageReq.getValue());
        return pushKey.generateKey();
    }

    private static Wire wire;

    public interface PushMonitorApi extends RpcService {

        /**
         * Posts the params map as the request body to /server/msgmonitor/update and reads the
         * reply as a String.
         */
        @Post
        @Converter(value = StringDeserializer.class)
        @Path(value = "/server/msgmonitor/update")
        void updateMonitor(@BodyParameter(value = "") Map<String, Object> params,
                           @Async(value = ThreadType.WORKER) RpcService.Callback<String> callback);
    }

}
