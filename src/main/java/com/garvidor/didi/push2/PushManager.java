/*
 * Receives binary push messages from PushDispatcher through four listeners, each bound to the
 * app-push message type and one sub-type. IM payloads go to IMUtils and common messages go to
 * CommonMsgHandler. Broadcast and payment messages are re-sent within the process as a local
 * broadcast. None of these listeners fires until registerListeners is called, which also adds a
 * connection-state listener to TPushManager. One shared instance holds the listeners, so
 * registering twice would register the same objects again.
 */
package com.garvidor.didi.push2;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.dpush.PushDispatcher;
import com.didi.sdk.dpush.PushListener;
import com.didi.sdk.tpush.manager.TPushManager;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.driver.sdk.im.IMUtils;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.push.BinaryPushMessage;
import com.didichuxing.driver.sdk.push.protobuf.MsgType;
import com.didichuxing.driver.sdk.push.protobuf.PushMessageType;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.protobuf.CommonMsgHandler;
import com.garvidor.didi.push.PushConnStateListener;

/**
 * Push消息管理者
 */
public class PushManager {

    /**
     * IM消息监听
     */
    private PushListener imListener = new BinaryPushMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(), PushMessageType.kPushMessageTypeIM.getValue()) {
        @Override
        public void onBinaryMessage(BinaryMsg binaryMsg) {
            // The payload bytes are decoded with the platform default charset.
            IMUtils.pushArrive(new String(binaryMsg.payload.toByteArray()));

            // The payload is decoded a second time, only for logging.
            Logger.getInstance().log("IM--PayLoad>>>" + new String(binaryMsg.payload.toByteArray()));
        }
    };
    /**
     * 公共消息监听
     */
    private PushListener commonMsgListener = new BinaryPushMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(), PushMessageType.kPushMessageTypeCommonMsgReq.getValue()) {

        @Override
        public void onBinaryMessage(BinaryMsg binaryMsg) {
            CommonMsgHandler.handle(binaryMsg.payload.toByteArray());
        }
    };


    /**
     * 广播消息监听
     */
    private PushListener broadcastListener = new BinaryPushMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(), PushMessageType.kPushMessageTypeDriverMsgBroadcastReq.getValue()) {

        @Override
        public void onBinaryMessage(BinaryMsg binaryMsg) {
            // Broadcast and payment messages share dispatchMessage. Only the sub-type passed in
            // tells them apart.
            dispatchMessage(binaryMsg, getSubType());
        }
    };
    /**
     * 支付消息监听
     */
    private PushListener payListener = new BinaryPushMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(), PushMessageType.kPushMessageTypeDriverMsgPayReq.getValue()) {

        @Override
        public void onBinaryMessage(BinaryMsg binaryMsg) {
            dispatchMessage(binaryMsg, getSubType());
        }
    };


    private static PushManager instance;

    private PushManager() {
    }

    /**
     * The instance is created lazily on first call. synchronized keeps concurrent first calls from
     * creating two instances.
     */
    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    /**
     * 注册连接状态和消息监听
     */
    public void registerListeners() {
        // 注册监听连接状态
        TPushManager.getInstance().addConnectionStateListener(new PushConnStateListener());
        // 注册监听公共消息
        PushDispatcher.getInstance().register(commonMsgListener);
        // 注册监听广播消息
        PushDispatcher.getInstance().register(broadcastListener);
        // 注册监听交易支付
        PushDispatcher.getInstance().register(payListener);
        // 注册监听IM
        PushDispatcher.getInstance().register(imListener);
    }

    /**
     * 分发消息
     */
    private void dispatchMessage(BinaryMsg binaryMsg, int subType) {
        // Receivers pick these messages up by the action msg_action_announce.
        Intent intent = new Intent();
        intent.setAction("msg_action_announce");
        // The whole BinaryMsg is serialized, not only its payload, so receivers must parse the
        // full message.
        intent.putExtra("msg_extra_protobuf_bytes", binaryMsg.toByteArray());
        // 标记是否为支付消息
        intent.putExtra("msg_pay", subType == PushMessageType.kPushMessageTypeDriverMsgPayReq.getValue());
        // LocalBroadcastManager delivers the intent only to receivers in this process.
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);
    }

}
