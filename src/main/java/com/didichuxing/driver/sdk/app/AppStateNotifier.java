package com.didichuxing.driver.sdk.app;

import android.content.Context;

/**
 * Receives app foreground/background transitions.
 */
public interface AppStateNotifier {

    /**
     * 通知App的状态
     * 后台or前台
     *
     * @param foreground 是否在前台
     */
    void notifyStateChanged(Context context, boolean foreground);
}
