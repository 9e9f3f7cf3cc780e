/*
 * Fits DiDiPush to the PushComponent interface, and @AutoRegister lets the component registry find
 * it. Listeners are passed to DiDiPush only when their push type name equals TENCENT_PUSH;
 * registering also needs a non-empty topic. The component registers itself with DiDiPush as the
 * connection listener and passes each result on to its own set of ConnectionListener, copied into
 * a manager Result. initPushConfig must run before startPush, because it stores the context that
 * startPush hands to DiDiPush. The file also declares an RPC interface for a POST to the addpush
 * path and its JSON result type.
 */
package com.didi.sdk.push.dpush;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.component.push.PushComponent;
import com.didi.sdk.push.PushConnResult;
import com.didi.sdk.push.PushConnectionListener;
import com.didi.sdk.push.PushRequestCallback;
import com.didi.sdk.push.http.PushInfo;
import com.didi.sdk.push.manager.ConnectionListener;
import com.didi.sdk.push.manager.DPushLisenter;
import com.didi.sdk.push.manager.DPushManager;
import com.didi.sdk.push.manager.DPushType;
import com.didi.sdk.push.manager.DiDiPushListener;
import com.didi.sdk.push.manager.PushCallback;
import com.didichuxing.foundation.gson.JsonConverter;
import com.didichuxing.foundation.gson.JsonDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Async;
import com.didichuxing.foundation.rpc.annotation.Converter;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResponseConverter;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.registry.annotation.AutoRegister;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@AutoRegister
public class DiDiPushComponent implements PushComponent, PushConnectionListener, DiDiPushListener {


    private Context context;


    private DiDiPush mDiPush = new DiDiPush();


    private Set<ConnectionListener> listeners = new HashSet<>();


    @Override
    public void initPushConfig(Context context) {
        this.context = context;
        // Makes this component the DiDiPushListener that DPushManager holds.
        DPushManager.getInstance().setDiDiPushListener(this);
    }

    @Override
    public PushInfo startPush() {
        mDiPush.initPush(context);
        mDiPush.startPush();
        return null;
    }


    @Override
    public void stopPush() {
        mDiPush.stopPush();
    }

    /**
     * 反注册DPushLisenter
     */
    @Override
    public boolean unregisterPush(DPushLisenter listener) {
        if (listener.pushType().getName().equals(DPushType.TENCENT_PUSH.getName())) {
            mDiPush.unregisterPush(listener);
        }
        return false;
    }

    @Override
    public void registerPush(DPushLisenter listener) {
        String topic = listener.topic();
        // Listeners of other push types, or with an empty topic, are ignored.
        if (listener.pushType().getName().equals(DPushType.TENCENT_PUSH.getName())
                && !TextUtils.isEmpty(topic)) {
            mDiPush.registerPush(listener);

        }
    }


    @Override
    public PushInfo getPushInfo(Context context) {
        return null;
    }


    @Override
    public boolean isConnected() {
        return mDiPush.isConnected();
    }

    @Override
    public synchronized void registerReconnectionListener(ConnectionListener connectionListener) {
        listeners.add(connectionListener);
        mDiPush.registerReconnectionListener(this);
    }

    @Override
    public void sendPushMessage(int cmdId, byte[] sender, byte[] seqIdOut, final PushCallback callback) {
        // A null sequence id is replaced by an 8-byte zeroed buffer. Every request here asks for a
        // response at priority 0.
        if (null == seqIdOut) {
            seqIdOut = new byte[8];
        }
        mDiPush.sendRequest(sender, cmdId, true, 0, seqIdOut, new PushRequestCallback() {
            @Override
            public void onRequest(CallbackInfo callbackInfo) {
                if (callback != null) {
                    // Copies the return code, message type and sequence id into the manager's
                    // callback type, and does so only when a callback was given.
                    PushCallback.CallbackInfo info = new PushCallback.CallbackInfo(callbackInfo.retCode, callbackInfo.msgType, callbackInfo.seqId);
                    callback.onRequest(info);
                }
            }
        });
    }

    @Override
    public synchronized void onConnection(PushConnResult pushConnResult) {
        // Iterates over a copy so that a listener which adds or removes listeners from its
        // callback, on the thread that already holds this lock, does not disturb the loop.
        for (ConnectionListener connectionListener : new HashSet<>(listeners)) {
            com.didi.sdk.push.manager.Result result = new com.didi.sdk.push.manager.Result();
            result.setRetCode(pushConnResult.getRetCode());
            result.setSubCode(pushConnResult.getSubCode());
            result.setExtraMsg(pushConnResult.getExtraMsg());
            connectionListener.onConnection(result);
        }
    }


    /**
     * Joined with the method path, this gives /passenger/addpush. The parameter map is serialised
     * with JsonConverter, and the reply is turned into Result and delivered on the main thread.
     */
    @Path(value = "/passenger")
    public interface AddPushService extends RpcService {

        @Path(value = "/addpush")
        @Converter(value = JsonConverter.class)
        @Post
        @ResponseConverter(value = JsonDeserializer.class)
        void addPush(@Param(value = "") HashMap<String, Object> params,
                     @Async(value = ThreadType.MAIN) RpcService.Callback<Result> callback);
    }

    public interface Callback {
        void onSuccess();

        void onFailure();
    }

    /**
     * The error code and message from the addpush reply, filled in by JsonDeserializer.
     */
    class Result {
        public String errmsg;
        public int errno;

        @Override
        public String toString() {
            return "Result{" +
                    "errno=" + errno +
                    "errmsg='" + errmsg + '\'' +
                    '}';
        }
    }

}
