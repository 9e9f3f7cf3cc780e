/*
 * Checks the email typed into the view, saves it in the shared messenger, and sends a
 * sign-in-by-code request. The cell, code, code type and code ticket for that request are reused
 * from what earlier steps left in the messenger, and a role list is built from the configured
 * roles. On success the login info is stored in the session before the shared success handling
 * runs.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.StringHelper;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.presenter.contract.EmailCodeLoginContract;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.callback.LoginNetCallback;
import com.didi.unifylogin.view.contract.EmailCodeLoginView;
import com.google.gson.JsonArray;

/**
 * 邮箱登录
 */
public class EmailCodeLoginPresenter extends BasePresenter2<EmailCodeLoginView> implements EmailCodeLoginContract {


    public EmailCodeLoginPresenter(EmailCodeLoginView $view, Context $context) {
        super($view, $context);
    }

    @Override
    public void loginByEmail() {

        // Only a non-empty string containing '@' passes; for example "a@b" passes, while "ab"
        // shows the error and no request is sent.
        if (StringHelper.isEmpty(view.getEmail()) || !view.getEmail().contains("@")) {
            view.showError(context.getString(R.string.login_unify_input_right_email));
            return;
        }
        view.showLoading(null);
        // Saved before the request is built, so later readers of the messenger see the entered
        // email.
        messenger.setEmail(view.getEmail());
        SignInByCodeParam param = new SignInByCodeParam(context, getSceneId())
                .setCell(messenger.getCell())
                .setCode(messenger.getCode())
                .setCodeType(messenger.getCodeType())
                .setCodeTicket(messenger.getCodeTicket());
        JsonArray array = new JsonArray();
        // -1 marks an unset role, so the array ends up with zero, one or two entries.
        if (LoginApi.getFirstRole() != -1) {
            array.add(LoginApi.getFirstRole());
        }
        if (LoginApi.getSecondRole() != -1) {
            array.add(LoginApi.getSecondRole());
        }
        param.setRoles(array);
        LoginModel.getNet(context).signInByCode(param, new LoginNetCallback<SignInByCodeResponse>(view, this, true) {
            @Override
            protected boolean checkResponse(SignInByCodeResponse response) {
                // Returns true only for errno 0; every other errno hides the loading indicator
                // here and returns false to LoginNetCallback.
                switch (response.errno) {
                    case 0:
                        LoginSession.getInstance().setLoginInfo(response.getLoginInfo());
                        handleLoginSuccess(response);
                        return true;
                    default:
                        view.hideLoading();
                        break;
                }
                return false;
            }
        });
    }
}
