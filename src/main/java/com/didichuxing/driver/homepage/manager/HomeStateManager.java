package com.didichuxing.driver.homepage.manager;

import com.didichuxing.driver.homepage.listen.OnlineStatusManager;

/**
 * State the home page holds while it lives; release drops it when the home page is destroyed
 * (the online/offline listeners its components registered).
 */
public final class HomeStateManager {

    private static final HomeStateManager instance = new HomeStateManager();

    private HomeStateManager() {
    }

    public static HomeStateManager getInstance() {
        return instance;
    }

    public void release() {
        OnlineStatusManager.getInstance().clearListeners();
    }
}
