/*
 * Handles the three choices offered when the old phone number can no longer be used. Two of them
 * set a login scene, move the login flow to a new state and then send a click tracking event. The
 * third opens a help web page in the host activity. In both state-changing actions the scene is
 * set before the state change.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.presenter.contract.OldPhoneNoUseContract;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.utils.WebLauncher;
import com.didi.unifylogin.view.contract.OldPhoneNoUseView;

/**
 * 原手机号停用，绑定或注册新手机号
 */
public class OldPhoneNoUsePresenter extends BasePresenter2<OldPhoneNoUseView>
        implements OldPhoneNoUseContract {



    public OldPhoneNoUsePresenter(OldPhoneNoUseView $view, Context $context) {
        super($view, $context);
    }

    @Override
    public void onNoLongerUsedClick() {
        setScene(LoginScene.SCENE_OLD_PHONE_NO_USE);
        onLoginState(LoginState.STATE_CONFIRM_PHONE);
        new TrackEvent("pub_no_longer_used_ck")
                .send();
    }


    @Override
    public void onLostPhoneClick() {
        setScene(LoginScene.SCENE_CERTIFICATION_LOGIN);
        onLoginState(LoginState.STATE_IDENTITY_PHONE);
        new TrackEvent("pub_mobile_phone_lost_ck")
                .send();
    }

    @Override
    public void onHelpClick() {
        WebLauncher.open(view.getHostActivity(), "https://help.example/phone", null, null, true);
    }

}
