/*
 * Bridges the page to IM. launchIm opens a one-to-one chat, a group chat or the chat list
 * according to "type", and showImEntrance shows the IM button and registers a listener that pushes
 * unread counts to the HybridView. updateIMCount lets the host pull the count on demand through
 * that same listener.
 */
package com.didichuxing.driver.sdk.hybrid.module;

import com.didi.onehybrid.jsbridge.CallbackFunction;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.onehybrid.container.HybridContainer;
import com.didichuxing.driver.sdk.hybrid.HybridRoute;
import com.didichuxing.driver.sdk.im.IMUtils;

import org.json.JSONObject;

@HybridRoute(path = "IMModule")
public class IMModule extends AbstractHybridModule {
    public IMModule(HybridContainer container) {
        super(container);
    }

    @JsInterface(value = "launchIm")
    public void startDriverChat(JSONObject param, CallbackFunction callback) {
        if (param == null) return;

        if (getActivity() == null) return;

        // optInt gives 0 when "type" is missing, so an absent type opens a one-to-one chat with
        // peerUid defaulting to 0; any value other than 0, 1 or 2 does nothing.
        int type = param.optInt("type");

        long passengerUid = param.optLong("peerUid", 0);
        long sessionId = param.optLong("sessionId", 0);
        String bizData = param.optString("secret", "");

        switch (type) {
            case 0://一对一

                IMUtils.startDriverChat(getActivity(), passengerUid, bizData);
                break;
            case 1://群组
                IMUtils.startGroupChat(getActivity(), sessionId);
                break;
            case 2: // 会话列表
                IMUtils.startChatList(getActivity());
                break;
        }
    }


    /**
     * One listener per module instance serves both registration and fetches, so every count update
     * reaches updateUnreadCount on this module's view.
     */
    private IMUtils.UnreadCountListener mImCountChangeListener = new IMUtils.UnreadCountListener() {
        @Override
        public void updateCount(int count) {
            getHybridContainer().updateUnreadCount(count);
        }
    };

    @JsInterface(value = "showImEntrance")
    public void showImMessageCount(JSONObject param, CallbackFunction callback) {
        getHybridContainer().showIMButton();
        // 接收消息返回
        IMUtils.registerMessageListener(mImCountChangeListener);
    }

    public void updateIMCount() {
        IMUtils.fetchUnreadCount(mImCountChangeListener);
    }
}
