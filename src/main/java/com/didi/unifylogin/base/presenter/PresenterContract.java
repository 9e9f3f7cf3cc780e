package com.didi.unifylogin.base.presenter;

import com.didi.unifylogin.utils.LoginState;

/**
 * presenter接口：页面生命周期与状态流转
 */
public interface PresenterContract {

    int getSceneId();

    void onLoginState(LoginState state);

    void onStart();

    void onStop();

    /**
     * Called by the net callbacks when the server asks for another page (e.g. several identities).
     */
    default void updateState(LoginState state) {
        onLoginState(state);
    }
}
