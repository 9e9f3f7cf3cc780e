/*
 * Wraps the shared PushClient for one push channel. It configures the connection from two data
 * providers loaded through ComponentLoader. For each listener, it turns the numeric topic into a
 * push key and a receiver, then forwards received payloads to DPushManager under the TENCENT_PUSH
 * type. initPush must store a context before startPush, because startPush builds the connection
 * option from it. listMap keeps the receiver made for each listener so that removeTopic can
 * unregister that same object. Sending, connection status and connection listeners go straight
 * through to PushClient.
 */
package com.didi.sdk.push.dpush;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.registry.ComponentLoader;
import com.didi.sdk.data.UserDataGenerator;
import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushConnectionListener;
import com.didi.sdk.push.PushKey;
import com.didi.sdk.push.PushMsgResponse;
import com.didi.sdk.push.PushOption;
import com.didi.sdk.push.PushReceiveListener;
import com.didi.sdk.push.PushRequest;
import com.didi.sdk.push.PushRequestCallback;
import com.didi.sdk.push.PushRole;
import com.didi.sdk.push.manager.DPushBody;
import com.didi.sdk.push.manager.DPushLisenter;
import com.didi.sdk.push.manager.DPushManager;
import com.didi.sdk.push.manager.DPushType;

import java.util.HashMap;
import java.util.Map;

public class DiDiPush {

    /**
     * Static so that the nested static receiver classes can log through it.
     */
    private static Logger logger = LoggerFactory.getLogger("DiDiPush");
    private Context context;
    /**
     * Maps each listener to the receiver registered for it, because unregistering has to hand
     * PushClient the same receiver instance.
     */
    private Map<DPushLisenter, PushReceiveListener> listMap = new HashMap<DPushLisenter, PushReceiveListener>();
    DiDiPushDataGenerator pushDataGenerator;
    UserDataGenerator userDataGenerator;


    /**
     * Either provider may come back null; setPushOption checks both before use.
     */
    DiDiPush() {
        pushDataGenerator = ComponentLoader.load(DiDiPushDataGenerator.class).get();
        userDataGenerator = ComponentLoader.load(UserDataGenerator.class).get();
    }

    synchronized void initPush(Context context) {
        this.context = context;
    }

    /**
     * Phone and token come from the user provider, and host, port, app id and role from the push
     * provider. A missing role falls back to the passenger value. Null providers return early and
     * any Throwable is swallowed, so startPush still calls PushClient.startPush after a failure
     * here.
     */
    private void setPushOption(Context context) {

        try {

            if (userDataGenerator == null) {
                logger.error("UserDataGenerator is null,DiDiPush can't start,create by spi");
                return;
            }

            if (pushDataGenerator == null) {
                logger.error("DiDiPushDataGenerator is null,DiDiPush can't start");
                return;
            }
            String phone = userDataGenerator.getPhone();
            String token = userDataGenerator.getToken();
            String host = pushDataGenerator.getIP();
            int port = pushDataGenerator.getPort();
            PushOption pushOption;
            if (pushDataGenerator.getPushRole() == null) {
                // The application context is passed so that the client does not keep a reference
                // to an Activity.
                pushOption = new PushOption.Builder().context(context.getApplicationContext()).ip(host)
                        .port(port)
                        .appId(pushDataGenerator.getAppId())
                        .role(PushRole.PSNGER.getValue())
                        .phone(phone)
                        .token(token).build();
            } else {
                pushOption = new PushOption.Builder().context(context.getApplicationContext()).ip(host)
                        .port(port)
                        .appId(pushDataGenerator.getAppId())
                        .role(pushDataGenerator.getPushRole())
                        .phone(phone)
                        .token(token).build();
            }
            PushClient.getClient().setOption(pushOption);
        } catch (Throwable e) {

        }
    }

    /**
     * 需要DPushType.TENCENT_PUSH类型
     */
    void addTopic(DPushLisenter dPushLisenter) {
        int msgType = 0;
        try {
            // The topic must be a decimal integer. For example, "abc" is logged and nothing is
            // registered.
            msgType = Integer.parseInt(dPushLisenter.topic());
        } catch (Exception e) {
            logger.error("register topic error, e = " + e.getMessage() + ",topic = " + dPushLisenter.topic() + ",listener = " +
                    dPushLisenter);
            e.printStackTrace();
            return;
        }
        PushKey pushKey = null;
        PushReceiveListener receiveListener = null;
        // Only kMsgTypeCdntSvrDownReq gets a raw byte receiver and a plain message key. Every
        // other number goes through the app-push path, which parses a PushMsg.
        if (msgType == MsgType.kMsgTypeCdntSvrDownReq.getValue()) {
            pushKey = PushKey.Creator.createPushMsgKey(msgType);
            receiveListener = new PushReceiver(String.valueOf(msgType), dPushLisenter);
        } else {
            // for app push
            pushKey = PushKey.Creator.createAppPushMsgKey(msgType);
            receiveListener = new AppPushReceiver(String.valueOf(msgType), dPushLisenter);
        }
        // The receiver is recorded before it is registered so that removeTopic can always find it.
        listMap.put(dPushLisenter, receiveListener);
        PushClient.getClient().registerMessageListener(pushKey, receiveListener);
    }


    /**
     * Activity and pid ids are set only when present. The topic string goes into the body, and the
     * listener is passed along so DPushManager can deliver to it.
     */
    private static void dispatch(byte[] data, Long activityId, Long pid, DPushLisenter listener, String type) {
        DPushBody pushBody = new DPushBody();
        pushBody.setData(data);
        if (activityId != null) pushBody.setActivityId(activityId);
        pushBody.setTopic(type);
        if (pid != null) pushBody.setPid(pid);
        DPushManager.getInstance().dispatcherPush(DPushType.TENCENT_PUSH.getName(),
                pushBody, listener);
    }

    /**
     * Reads the PushMsg from the response and forwards its payload bytes together with activity_id
     * and p_id. A response with no message or payload is logged and dropped.
     */
    static class AppPushReceiver implements PushReceiveListener<PushMsgResponse> {

        private String type;
        private DPushLisenter listener;

        AppPushReceiver(String type, DPushLisenter dPushLisenter) {
            this.type = type;
            this.listener = dPushLisenter;
        }

        @Override
        public void onReceive(PushMsgResponse pushResponse) {
            Integer pushType = null;
            if (pushResponse != null && pushResponse.getPushMsg() != null) {
                pushType = pushResponse.getPushMsg().type;
            }
            logger.info("DiDiPush onReceive,pushResponse = " + pushResponse + ",type = " + pushType);

            PushMsg pushMsg;
            if (pushResponse != null && (pushMsg = pushResponse.getPushMsg()) != null) {
                if (pushMsg.payload != null) {
                    byte[] payload = pushMsg.payload.toByteArray();
                    dispatch(payload, pushMsg.activity_id, pushMsg.p_id, listener, type);
                }
            }
        }
    }

    /**
     * Forwards the raw bytes without ids. A null response is logged and ignored.
     */
    static class PushReceiver implements PushReceiveListener<ByteArrayPushResponse> {

        private String type;
        private DPushLisenter listener;

        PushReceiver(String type, DPushLisenter dPushLisenter) {
            this.type = type;
            this.listener = dPushLisenter;
        }

        @Override
        public void onReceive(ByteArrayPushResponse pushResponse) {
            logger.info("DiDiPush onReceive,pushResponse = " + pushResponse);
            if (pushResponse == null) return;
            byte[] data = pushResponse.getOriginData();
            dispatch(data, null, null, listener, type);

        }
    }

    /**
     * The key matches the one addTopic registered for the message type. A non-numeric topic
     * returns without unregistering, and a listener never added yields a null
     * receiver.
     */
    void removeTopic(final DPushLisenter listener) {
        if (TextUtils.isEmpty(listener.topic())) {
            return;
        }
        PushKey pushKey = null;
        int msgType;
        try {
            msgType = Integer.parseInt(listener.topic());
        } catch (NumberFormatException e) {
            return;
        }
        // Removed before the key is built. A listener that was never added gives a null receiver
        // here.
        PushReceiveListener receiveListener = listMap.remove(listener);
        // Must pick the same key kind as addTopic for this message type, or the listener would be
        // unregistered under a different key.
        if (msgType == MsgType.kMsgTypeCdntSvrDownReq.getValue()) {
            pushKey = PushKey.Creator.createPushMsgKey(msgType);
        } else {
            // for app push
            pushKey = PushKey.Creator.createAppPushMsgKey(msgType);
        }
        PushClient.getClient().unregisterMessageListener(pushKey, receiveListener);
    }


    void registerPush(DPushLisenter listener) {
        if (listener == null) {
            return;
        }
        addTopic(listener);
    }


    public void registerReconnectionListener(PushConnectionListener pushConnectionListener) {
        PushClient.getClient().registerConnectionListener(pushConnectionListener);
    }

    void unRegistConnectionListener(PushConnectionListener pushConnectionListener) {
        PushClient.getClient().unregisterConnectionListener(pushConnectionListener);
    }

    /**
     * 反注册DPushLisenter
     */
    void unregisterPush(DPushLisenter listener) {
        if (listener == null) {
            return;
        }
        removeTopic(listener);
    }

    /**
     * @param sender 发送push数据
     */
    void sendRequest(byte[] sender, int msgType, boolean needResp, int priority, byte[] seqIdOut) {
        // Same request with no callback.
        this.sendRequest(sender, msgType, needResp, priority, seqIdOut, null);

    }

    /**
     * @param sender 发送push数据
     */
    void sendRequest(byte[] sender, int msgType, boolean needResp, int priority, byte[] seqIdOut, PushRequestCallback callback) {
        PushRequest request = new PushRequest.Builder().data(sender).msgType(msgType).
                needResponse(needResp).priority(priority).seqIdOut(seqIdOut).build();
        PushClient.getClient().sendRequest(request, callback);

    }

    /**
     * The option has to be set before PushClient.startPush, because the connection is configured
     * from it.
     */
    void startPush() {
        setPushOption(context);

        PushClient.getClient().startPush();
    }

    boolean isConnected() {
        return PushClient.getClient().isConnected();
    }

    /**
     * Exceptions from stopping are printed and swallowed.
     */
    void stopPush() {
        try {
            PushClient.getClient().stopPush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
