/*
 * Lets a script subscribe to push messages for one topic through PushManager. The topic must be
 * set, through setTopic or the topic property, before startListen, because registration reads it
 * at that moment. stopListen unregisters the PushCallback kept from the latest startListen.
 */
package com.didi.payment.hummer.push;

import android.content.Context;

import com.didi.hummer.annotation.Component;
import com.didi.hummer.annotation.JsMethod;
import com.didi.hummer.annotation.JsProperty;
import com.didi.hummer.core.engine.JSCallback;
import com.didi.payment.base.push.PushCallback;
import com.didi.payment.base.push.PushManager;
import com.didi.payment.base.utils.PayLog;

//Push推送模块

/**
 * push推送模块
 */
@Component
public class UPPush {

    private static final String MODULE = "UPPush";

    /**
     * Holds the callback from the latest startListen, and stopListen unregisters exactly this
     * object.
     */
    private PushCallback callback;

    @JsProperty
    public String topic;
    private Context context;

    /**
     * This context is passed to PushManager.register on every startListen.
     */
    public UPPush(Context context) {
        this.context = context;
    }

    @JsMethod
    public void startListen(JSCallback callback) {
        PayLog.info("HummerBase", MODULE, "startListen");
        this.callback = new PushCallback() {

        };
        PushManager.getInstance().register(context, topic, this.callback);
    }

    @JsMethod
    public void stopListen() {
        PayLog.info("HummerBase", MODULE, "stopListen");
        PushManager.getInstance().unregister(this.callback);
    }

    public void setTopic(String topic) {
        this.topic = topic;
        PayLog.info("HummerBase", MODULE, "setTopic: " + this.topic);
    }

}
