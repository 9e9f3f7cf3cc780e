/*
 * Checks the email typed on the forgot-password email screen, then sends a password-reset request.
 * The request carries that email along with the cell, code and country already held in the shared
 * messenger. The email is stored in the messenger first and the request is built only from
 * messenger values, so earlier steps must already have filled cell, code and country. Only errno
 * 41004 is acted on here, by switching to the set-password state.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.StringHelper;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.presenter.contract.ForgetPasswordByEmailContract;
import com.didi.unifylogin.utils.callback.BaseNetCallback;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.contract.EmailView;
import com.google.gson.JsonArray;

public class ForgetPasswordByEmailPresenter extends BasePresenter2<EmailView> implements ForgetPasswordByEmailContract {

    public ForgetPasswordByEmailPresenter(EmailView view, Context context) {
        super(view, context);
    }

    @Override
    public void next() {
        // The check is loose: an empty value or one with no @ is rejected, so "a@" passes. On
        // rejection no loading is shown and nothing is sent.
        if (StringHelper.isEmpty(view.getEmail())
                || !view.getEmail().contains("@")) {
            view.showError(context.getString(R.string.login_unify_input_right_email));
            return;
        }
        view.showLoading(null);
        messenger.setEmail(view.getEmail());

        ForgetPasswordParam forgetPasswordTravelParam = new ForgetPasswordParam(context, getSceneId())
                .setCell(messenger.getCell())
                .setCode(messenger.getCode())
                .setCountryId(messenger.getCountryId())
                .setEmail(messenger.getEmail());

        // A role id of -1 is left out, so the array holds zero, one or two entries. For example,
        // role 3 with sub-role -1 gives [3].
        JsonArray roleIds = new JsonArray();
        if (LoginApi.getRoleId() != -1) {
            roleIds.add(LoginApi.getRoleId());
        }
        if (LoginApi.getSubRoleId() != -1) {
            roleIds.add(LoginApi.getSubRoleId());
        }
        forgetPasswordTravelParam.setRoles(roleIds);

        LoginModel.getNet(context)
                .forgetPassword(forgetPasswordTravelParam, new BaseNetCallback<BaseLoginSuccessResponse>(view) {
                    @Override
                    protected boolean checkResponse(BaseLoginSuccessResponse response) {
                        // Errno 41004 moves the flow to the set-password step and reports the
                        // response as handled. Every other errno returns false and is not handled
                        // by this override.
                        switch (response.errno) {
                            case 41004:
                                onLoginState(LoginState.STATE_SET_PWD);
                                return true;
                        }
                        return false;
                    }
                });
    }
}
