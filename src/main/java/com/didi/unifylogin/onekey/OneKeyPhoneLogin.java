/*
 * Third-party login entry for one-key phone login. Starting it requests authorization from the
 * given one-key service when that service exists and is supported. Otherwise it falls back by
 * dispatching the view to STATE_INPUT_PHONE and clearing loading. It reports a fixed name, a
 * localized title and a phone icon, and does nothing with activity results.
 */
package com.didi.unifylogin.onekey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.ThirdPartyListener;
import com.didi.thirdpartylogin.base.ThirdPartyLogin;
import com.didi.thirdpartylogin.base.onekey.OneKeyListener;
import com.didi.thirdpartylogin.base.onekey.OneKeyService;
import com.didi.unifylogin.base.flow.LoginStateDispatcher;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.base.view.contract.LoginBaseView;
import com.didi.unifylogin.utils.LoginState;

public class OneKeyPhoneLogin extends ThirdPartyLogin {
    LoginBaseView view;
    BasePresenter2 presenter;
    Context context;
    OneKeyService oneKeyService;

    public OneKeyPhoneLogin(Context context, BasePresenter2 presenter, LoginBaseView view, OneKeyService oneKeyService) {
        // Passes an empty string to the ThirdPartyLogin constructor; getName below returns a fixed
        // value regardless.
        super("");
        this.context = context;
        this.view = view;
        this.oneKeyService = oneKeyService;
        this.presenter = presenter;
        iconRes = R.drawable.login_unify_icon_one_key_phone;
    }

    @Override
    public void onLoginStart(Activity activity, ThirdPartyListener listener) {
        if (oneKeyService != null && oneKeyService.isSupported()) {
            oneKeyService.requestAuth(new OneKeyListener() {
            });
        } else {
            // The view's current state is passed as the source of the transition to phone input.
            LoginStateDispatcher.dispatch(view.getState(), LoginState.STATE_INPUT_PHONE, view);
            view.setLoading(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public String getName() {
        // Because this is not "alipay", BasePresenter2.startThirdPartyLogin never shows the
        // register toast for this login.
        return "OneKeyPhoneLogin";
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.login_unify_third_phone);
    }
}
