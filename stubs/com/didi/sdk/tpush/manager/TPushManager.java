// Stand-in for the TPush transport manager: a thin layer over the push stand-in (com.didi.sdk.push.PushClient).
package com.didi.sdk.tpush.manager;

import com.didi.sdk.push.PushClient;
import com.didi.sdk.push.PushConnResult;
import com.didi.sdk.push.PushConnectionListener;
import com.didi.sdk.push.PushRequest;
import com.didi.sdk.tpush.ConnectionStateListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TPushManager {

    private static final TPushManager INSTANCE = new TPushManager();

    private final Map<ConnectionStateListener, PushConnectionListener> listeners = new ConcurrentHashMap<>();

    private TPushManager() {
    }

    public static TPushManager getInstance() {
        return INSTANCE;
    }

    public void addConnectionStateListener(final ConnectionStateListener listener) {
        if (listener == null || listeners.containsKey(listener)) {
            return;
        }
        PushConnectionListener bridge = new PushConnectionListener() {
            @Override
            public void onConnection(PushConnResult result) {
                listener.onConnectionStateChanged(result == null ? -1 : result.getRetCode());
            }
        };
        listeners.put(listener, bridge);
        PushClient.getClient().registerConnectionListener(bridge);
    }

    public void removeConnectionStateListener(ConnectionStateListener listener) {
        PushConnectionListener bridge = listener == null ? null : listeners.remove(listener);
        if (bridge != null) {
            PushClient.getClient().unregisterConnectionListener(bridge);
        }
    }

    /** Sends one message up the connection; its sequence id is written into seqIdOut. */
    public void sendRequest(int msgType, byte[] data, byte[] seqIdOut) {
        PushClient.getClient().sendRequest(new PushRequest.Builder()
                .msgType(msgType).data(data).seqIdOut(seqIdOut).build(), null);
    }

    public boolean isConnected() {
        return PushClient.getClient().isConnected();
    }
}
