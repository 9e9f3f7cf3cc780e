// Stand-in for the maker's push SDK's PushClient (long-connection engine). There is no push server here:
// startPush "connects" at once, sent requests are kept in an outbox and acknowledged, and messages handed
// to deliver(msgType, data) on this machine are dispatched to the listeners registered for their key.
package com.didi.sdk.push;

import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.thread.ThreadMode;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class PushClient {

    private static final PushClient CLIENT = new PushClient();

    private final Map<Long, List<PushReceiveListener>> messageListeners = new ConcurrentHashMap<>();
    private final List<PushConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<PushRequest> outbox = new CopyOnWriteArrayList<>();
    private final AtomicLong seqId = new AtomicLong();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private volatile PushOption option;
    private volatile boolean connected;

    private PushClient() {
    }

    public static PushClient getClient() {
        return CLIENT;
    }

    public void setOption(PushOption option) {
        this.option = option;
    }

    public PushOption getOption() {
        return option;
    }

    public void registerMessageListener(PushKey key, PushReceiveListener listener) {
        if (key == null || listener == null) {
            return;
        }
        List<PushReceiveListener> list = messageListeners.get(key.generateKey());
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            messageListeners.put(key.generateKey(), list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregisterMessageListener(PushKey key, PushReceiveListener listener) {
        if (key == null || listener == null) {
            return;
        }
        List<PushReceiveListener> list = messageListeners.get(key.generateKey());
        if (list != null) {
            list.remove(listener);
        }
    }

    public void registerConnectionListener(PushConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void unregisterConnectionListener(PushConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public synchronized void startPush() {
        if (connected) {
            return;
        }
        connected = true;
        notifyConnection(new PushConnResult(0, 0, "connected"));
    }

    public synchronized void stopPush() {
        if (!connected) {
            return;
        }
        connected = false;
        notifyConnection(new PushConnResult(-1, 0, "stopped"));
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Puts the request in the outbox and writes its sequence id (little endian) into seqIdOut.
     * The callback gets retCode 0 when connected, -1 otherwise.
     */
    public void sendRequest(PushRequest request, PushRequestCallback callback) {
        long id = seqId.incrementAndGet();
        byte[] out = request.getSeqIdOut();
        if (out != null) {
            for (int i = 0; i < out.length && i < 8; i++) {
                out[i] = (byte) (id >>> (8 * i));
            }
        }
        if (connected) {
            outbox.add(request);
        }
        if (callback != null) {
            byte[] seq = out != null ? out.clone() : new byte[0];
            callback.onRequest(new PushRequestCallback.CallbackInfo(connected ? 0 : -1, request.getMsgType(), seq));
        }
    }

    /** The requests sent while connected, oldest first. */
    public List<PushRequest> getSentRequests() {
        return new ArrayList<>(outbox);
    }

    /**
     * Delivers one message as if it came down the connection: listeners of the msgType key get the raw
     * bytes; for app push messages the bytes are decoded as PushMsg and the listeners of its type get it.
     */
    public void deliver(int msgType, byte[] data) {
        dispatch(PushKey.Creator.createPushMsgKey(msgType).generateKey(), new ByteArrayPushResponse(msgType, data));
        if (msgType == MsgType.kMsgTypeAppPushMessageReq.getValue()) {
            PushMsg pushMsg;
            try {
                pushMsg = new Wire().parseFrom(data, PushMsg.class);
            } catch (IOException e) {
                return;
            }
            if (pushMsg.type != null) {
                dispatch(PushKey.Creator.createAppPushMsgKey(pushMsg.type).generateKey(), new PushMsgResponse(msgType, pushMsg));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void dispatch(long key, final PushResponse response) {
        List<PushReceiveListener> list = messageListeners.get(key);
        if (list == null) {
            return;
        }
        for (final PushReceiveListener listener : list) {
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    listener.onReceive(response);
                }
            };
            ThreadMode mode = listener instanceof ThreadModePushRcvListener
                    ? ((ThreadModePushRcvListener) listener).getThreadMode() : null;
            if (mode == ThreadMode.MAIN) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    call.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(call);
                }
            } else if (mode == ThreadMode.ASYNC || mode == ThreadMode.BACKGROUND) {
                worker.execute(call);
            } else {
                call.run();
            }
        }
    }

    private void notifyConnection(PushConnResult result) {
        for (PushConnectionListener l : connectionListeners) {
            l.onConnection(result);
        }
    }
}
