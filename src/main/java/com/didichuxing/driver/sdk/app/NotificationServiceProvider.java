package com.didichuxing.driver.sdk.app;

import android.app.Service;

/**
 * Contract an implementation receives service state changes through, passed in via the owning
 * Service.
 */
public interface NotificationServiceProvider {

    /**
     * Connection states a notification service reports. Enum order runs from disconnected to
     * connected.
     */
    enum State {
        OFFLINE,
        CONNECTING,
        ONLINE
    }

    /**
     * 状态的变更
     *
     * @param service 服务
     * @param state   状态
     */
    void onServiceStateChanged(final Service service, final State state);
}
