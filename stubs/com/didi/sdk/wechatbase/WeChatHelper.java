// Stand-in for the maker's WeChat base library (com.didi.sdk.wechatbase): keeps the registered callbacks and hands
// them what the WeChat entry page receives. Nothing arrives unless the WeChat app answers, so without it no pay is reported.
package com.didi.sdk.wechatbase;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WeChatHelper {

    private static final List<WeChatCallback> CALLBACKS = new CopyOnWriteArrayList<>();

    private WeChatHelper() {
    }

    public static void register(WeChatCallback callback) {
        if (callback != null) {
            CALLBACKS.add(callback);
        }
    }

    public static void unregister(WeChatCallback callback) {
        CALLBACKS.remove(callback);
    }

    /** Called by a WeChat entry page with the request WeChat sent. */
    public static void dispatchReq(BaseReq req, Activity activity) {
        for (WeChatCallback callback : CALLBACKS) {
            callback.onReq(req, activity);
        }
    }

    /** Called by a WeChat entry page with the response WeChat sent. */
    public static void dispatchResp(BaseResp resp, Activity activity) {
        for (WeChatCallback callback : CALLBACKS) {
            callback.onResp(resp, activity);
        }
    }
}
