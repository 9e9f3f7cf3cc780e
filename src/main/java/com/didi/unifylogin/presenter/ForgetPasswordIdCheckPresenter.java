/*
 * Sends the identity details entered on the view (name, number, type) as part of a password-reset
 * request. The cell, code and country gathered earlier in the messenger go with them. The id
 * fields are copied into the messenger first and the request is filled from there, which keeps
 * them available for the set-password request later. Errno 41004 moves on to setting a new
 * password and 41010 shows an id-check error; both send a tracking event.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.presenter.contract.VerifyContract;
import com.didi.unifylogin.utils.callback.BaseNetCallback;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.view.contract.VerifyView;
import com.google.gson.JsonArray;

public class ForgetPasswordIdCheckPresenter extends BasePresenter2<VerifyView> implements VerifyContract {
    public ForgetPasswordIdCheckPresenter(VerifyView pLView, Context context) {
        super(pLView, context);
    }

    @Override
    public void next() {
        view.showLoading(null);
        // The chained messenger setters keep these values for ForgetPasswordSetPasswordPresenter,
        // which sends the id name, number and type again.
        messenger.setIdName(view.getIdName()).setIdNumber(view.getIdNumber()).setIdType(view.getIdType());

        ForgetPasswordParam param
                = new ForgetPasswordParam(context, getSceneId())
                .setCell(messenger.getCell())
                .setCode(messenger.getCode())
                .setCountryId(messenger.getCountryId())
                .setIdName(messenger.getIdName())
                .setIdNumber(messenger.getIdNumber())
                .setIdType(messenger.getIdType());

        // A role or sub-role id of -1 is left out of the array.
        JsonArray roleIds = new JsonArray();
        if (LoginApi.getRoleId() != -1) {
            roleIds.add(LoginApi.getRoleId());
        }
        if (LoginApi.getSubRoleId() != -1) {
            roleIds.add(LoginApi.getSubRoleId());
        }

        param.setRoles(roleIds);


        LoginModel.getNet(context)
                .forgetPassword(param, new BaseNetCallback<BaseLoginSuccessResponse>(view) {
                    @Override
                    protected boolean checkResponse(BaseLoginSuccessResponse response) {
                        // 41004 switches to set-password and tracks id-check success. 41010 shows
                        // the server message, or the network fallback when it is blank, tracks
                        // failure and leaves the user on this screen. Any other errno returns
                        // false and is not handled here.
                        switch (response.errno) {

                            case 41004:
                                onLoginState(LoginState.STATE_SET_PWD);
                                new TrackEvent("tone_p_x_idcheck_success_sw").send();
                                return true;

                            case 41010:
                                ((VerifyView) view).showError(TextUtils.isEmpty(response.error)
                                        ? context.getResources().getString(R.string.login_unify_net_error)
                                        : response.error
                                );
                                new TrackEvent("tone_p_x_idcheck_fail_sw").send();
                                return true;
                        }
                        return false;
                    }
                });
    }
}
