/*
 * Registers PushListeners with the shared PushClient, wrapping each in a PushListenerAdapter and
 * remembering that wrapper so the same instance can later be unregistered. The push key comes from
 * the listener: the app push message type is keyed by subtype, every other type by message type.
 */
package com.didi.sdk.dpush;

import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushKey;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

class PushRegistryImpl implements PushRegistrar {

    /**
     * Maps each listener to its adapter; unregister must hand the client the exact adapter
     * instance given to registerMessageListener.
     */
    private final ConcurrentMap<PushListener, PushListenerAdapter> listeners = new ConcurrentHashMap<PushListener, PushListenerAdapter>();
    private final ConcurrentMap<Object, Object> tagMap = new ConcurrentHashMap<Object, Object>();

    @Override
    public void register(PushListener listener) {
        if (listener == null) {
            DPushLog.debug("DPush-debug", "regRcvDataListener listener is null");
            return;
        }

        // A new adapter is made on each call, so registering the same listener twice passes a
        // second adapter to the client but keeps only the latest in the map, and unregister
        // removes only that one.
        PushListenerAdapter pushListenerAdapter = new PushListenerAdapter(listener);
        int msgType = listener.getMsgType();
        int subType = listener.getSubType();
        PushKey pushKey;
        // Example: the app push message type with subtype 5 gives createAppPushMsgKey(5); any
        // other type, such as -1 from the no-argument constructor, gives createPushMsgKey(-1).
        if (msgType == MsgType.kMsgTypeAppPushMessageReq.getValue()) {
            pushKey = PushKey.Creator.createAppPushMsgKey(subType);
        } else {
            pushKey = PushKey.Creator.createPushMsgKey(msgType);
        }
        PushClient.getClient().registerMessageListener(pushKey, pushListenerAdapter);
        listeners.put(listener, pushListenerAdapter);
    }

    @Override
    public void unregister(PushListener listener) {
        if (listener == null) {
            DPushLog.debug("DPush-debug", "unRegRcvDataListener listener is null");
            return;
        }

        // Removing first means a listener that was never registered, or was already removed, is
        // skipped without calling the client.
        PushListenerAdapter pushListenerAdapter = listeners.remove(listener);
        if (pushListenerAdapter != null) {
            int msgType = listener.getMsgType();
            int subType = listener.getSubType();
            PushKey pushKey;
            // Same key derivation as register, so both calls address the same client entry.
            if (msgType == MsgType.kMsgTypeAppPushMessageReq.getValue()) {
                pushKey = PushKey.Creator.createAppPushMsgKey(subType);
            } else {
                pushKey = PushKey.Creator.createPushMsgKey(msgType);
            }
            PushClient.getClient().unregisterMessageListener(pushKey, pushListenerAdapter);
        }
    }

}
