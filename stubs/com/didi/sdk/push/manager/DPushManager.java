// Stand-in for the maker's push SDK's DPushManager: hands TENCENT_PUSH listeners to the registered
// DiDiPushListener (the push component) and passes received bodies on to the listener.
package com.didi.sdk.push.manager;

import java.util.ArrayList;
import java.util.List;

public class DPushManager {

    private static final DPushManager INSTANCE = new DPushManager();

    private DiDiPushListener diDiPushListener;
    private final List<DPushLisenter> pending = new ArrayList<>();

    public static DPushManager getInstance() {
        return INSTANCE;
    }

    /** Listeners registered before the component was set are handed to it now. */
    public synchronized void setDiDiPushListener(DiDiPushListener listener) {
        diDiPushListener = listener;
        if (listener != null) {
            for (DPushLisenter l : pending) {
                listener.registerPush(l);
            }
            pending.clear();
        }
    }

    public synchronized void registerPush(DPushLisenter listener) {
        if (listener == null) {
            return;
        }
        if (diDiPushListener != null) {
            diDiPushListener.registerPush(listener);
        } else {
            pending.add(listener);
        }
    }

    public synchronized void unregisterPush(DPushLisenter listener) {
        if (listener == null) {
            return;
        }
        if (!pending.remove(listener) && diDiPushListener != null) {
            diDiPushListener.unregisterPush(listener);
        }
    }

    public void dispatcherPush(String pushTypeName, DPushBody body, DPushLisenter listener) {
        if (listener != null && listener.pushType() != null && listener.pushType().getName().equals(pushTypeName)) {
            listener.pushBody(body);
        }
    }
}
