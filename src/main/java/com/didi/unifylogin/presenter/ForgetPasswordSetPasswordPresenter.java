/*
 * Sends the final password-reset request. It combines everything the earlier forgot-password steps
 * stored in the messenger (cell, code, country, email, id details) with the session token and the
 * new password. When LoginApi enables password encryption, the password is sent encoded with
 * encrypt type 1; otherwise it is sent as typed. On errno 0 the returned user info is saved to
 * LoginSession and the inherited login-success handling runs, so a completed reset ends on the
 * login-success path.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.api.LoginState2;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginPresenter;
import com.didi.unifylogin.presenter.contract.SetPasswordContract;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.callback.BaseNetCallback;
import com.didi.unifylogin.utils.PasswordEncoder;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.view.contract.SetPasswordView;
import com.google.gson.JsonArray;

public class ForgetPasswordSetPasswordPresenter extends LoginPresenter<SetPasswordView>
        implements SetPasswordContract {

    public ForgetPasswordSetPasswordPresenter(SetPasswordView view, Context context) {
        super(view, context);
    }

    @Override
    public void submitNewPassword(String password) {
        // Fields the user's path never filled (for example the email on the id-check path) are
        // sent as whatever the messenger currently holds for them.
        ForgetPasswordParam forgetPasswordTravelParam = new ForgetPasswordParam(context, getSceneId())
                .setCell(messenger.getCell())
                .setCode(messenger.getCode())
                .setCountryId(messenger.getCountryId())
                .setEmail(messenger.getEmail())
                .setIdType(messenger.getIdType())

                .setIdName(messenger.getIdName())
                .setIdNumber(messenger.getIdNumber())
                .setToken(LoginSession.getInstance().getToken());

        // The encrypt-type flag is set only on the encoded branch. The plain branch sets the
        // password alone and leaves the flag untouched.
        if (LoginApi.isPasswordEncryptEnabled()) {
            forgetPasswordTravelParam.setEncryptType(1).setPassword(PasswordEncoder.encode(context, password));
        } else  {
            forgetPasswordTravelParam.setPassword(password);
        }

        // A role id of -1 is omitted. For example, role -1 with sub-role 5 sends [5].
        JsonArray roleIds = new JsonArray();
        if (LoginApi.getRoleId() != -1) {
            roleIds.add(LoginApi.getRoleId());
        }
        if (LoginApi.getSubRoleId() != -1) {
            roleIds.add(LoginApi.getSubRoleId());
        }
        forgetPasswordTravelParam.setRoles(roleIds);

        LoginModel.getNet(context)
                .forgetPassword(forgetPasswordTravelParam, new BaseNetCallback<BaseLoginSuccessResponse>(
                        view, false
                )
                {
                    @Override
                    protected boolean checkResponse(BaseLoginSuccessResponse response) {
                        // User info is written to the session before handleLoginSuccess runs, and
                        // the response is reported as handled.
                        if (response.errno == 0) {
                            LoginSession.getInstance().setUserInfo(response.getUserInfo());
                            handleLoginSuccess(response);
                            return true;
                        }
                        // A failure is tracked only when the login state is not restricted.
                        // Loading is hidden on every non-zero errno, and false means this override
                        // did not handle the response.
                        if (!LoginState2.getInstance().isRestricted()) {
                            new TrackEvent("tone_p_x_login_fail_sw")
                                    .add("errno", response.errno)
                                    .send();
                        }
                        ((SetPasswordView) view).hideLoading();
                        return false;
                    }

                });
    }
}
