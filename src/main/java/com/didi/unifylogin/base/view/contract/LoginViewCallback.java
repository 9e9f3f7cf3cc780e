/*
 * Narrow view contract that exposes the current state and scene, navigation with a messenger, and
 * a loading indicator.
 */
package com.didi.unifylogin.base.view.contract;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

public interface LoginViewCallback extends BaseView {

    LoginState getState();
    void navigate(int direction, FragmentMessenger fragmentMessenger);
    void showLoading();
    LoginScene getScene();
}
