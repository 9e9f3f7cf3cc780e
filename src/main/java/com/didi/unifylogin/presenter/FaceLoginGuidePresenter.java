/*
 * Handles the face-login guide page. It starts face sign-in through a FaceSignInPresenter on the
 * same view, or it switches to code login or a phone change.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.presenter.contract.IFaceLoginGuidePresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.view.contract.IFaceLoginGuideView;

public class FaceLoginGuidePresenter extends BasePresenter2<IFaceLoginGuideView> implements IFaceLoginGuidePresenter {

    public FaceLoginGuidePresenter(IFaceLoginGuideView view, Context context) {
        super(view, context);
    }

    @Override
    public void startFaceLogin() {
        // A fresh presenter is built on each call.
        new FaceSignInPresenter(view, context).signInByFace();
    }

    @Override
    public void onGuideClick(int type) {
        // Type 1 returns before tracking, so only the other types send the click event. Type 2
        // also asks the view to change the phone.
        if (type == 1) { // 验证码登录
            setScene(LoginScene.SCENE_CODE_LOGIN);
            onLoginState(LoginState.STATE_CODE);
            return;
        } else if (type == 2) {
            view.changePhone();
        }
        new TrackEvent("pub_face_login_guide_ck").send();
    }
}
