/*
 * Turns start, stop and state-change requests into PushConnParam objects and hands each to
 * PushSender, together with the context stored when the single instance was built. The instance
 * keeps the first context it is given, so later getInstance calls ignore their argument. Starting
 * push also starts sensor tracking, and stopping push stops it.
 */
package com.garvidor.didi.push2;

import android.content.Context;

import com.didi.sdk.push.tencent.control.PushConnParam;
import com.didichuxing.driver.sdk.push.PushSender;
import com.didichuxing.driver.sdk.util.SensorTracker;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.config.DriverCache;
import com.garvidor.didi.util.ApiUrlConfig;

/**
 * 连接管理者
 */
public class PushConnector {

    private static PushConnector instance;
    /**
     * This field is static but written only by the constructor, which runs once.
     */
    private static Context appContext;

    /**
     * 是否启动Push服务
     */
    public static boolean pushStarted = false;

    private PushConnector(Context ctx) {
        appContext = ctx;
    }

    public synchronized static PushConnector getInstance(Context ctx) {
        if (instance == null) {
            instance = new PushConnector(ctx);
        }
        return instance;
    }

    /**
     * 启动Push的连接服务
     */
    public void startPush(String phone, String token) {
        // Offline push defaults to off.
        startPush(phone, token, false);
    }

    /**
     * 启动Push的连接服务
     *
     * @param push_offline 是否启动断网推送
     */
    public void startPush(String phone, String token, boolean push_offline) {
        PushConnParam.PushConnParamBuilder connParamBuilder = new PushConnParam.PushConnParamBuilder();
        connParamBuilder.setPhone(phone);
        connParamBuilder.setToken(token);
        // Host and port come from ApiUrlConfig. The builder takes the port as a string.
        connParamBuilder.setPushIP(ApiUrlConfig.getPushIp());
        connParamBuilder.setPushPort(String.valueOf(ApiUrlConfig.getPushPort()));
        connParamBuilder.setAction("start_push");
        connParamBuilder.setOffline(push_offline);
        connParamBuilder.setRole(DriverCache.getInstance().getDriverRole());
        PushSender.getInstance().startServiceWithParam(appContext, connParamBuilder.build());

        // 传感器
        SensorTracker.getInstance().startSensors();
    }

    /**
     * 发送一个消息给服务，做一些状态上的变更
     */
    public void sendPushAction(String action) {
        // An empty action returns without contacting the service.
        if (StringUtils.isEmpty(action)) {
            return;
        }
        // Only the action is set here. Phone, token, address and role are left unset in this
        // request.
        PushConnParam.PushConnParamBuilder connParamBuilder = new PushConnParam.PushConnParamBuilder();
        connParamBuilder.setAction(action);
        PushSender.getInstance().startServiceWithParam(appContext, connParamBuilder.build());
    }

    /**
     * 停止Push服务
     */
    public void stopPush() {
        PushConnParam.PushConnParamBuilder connParamBuilder = new PushConnParam.PushConnParamBuilder();
        connParamBuilder.setAction("stop_push");
        PushSender.getInstance().startServiceWithParam(appContext, connParamBuilder.build());

        // 传感器
        SensorTracker.getInstance().stopSensors();
    }
}
