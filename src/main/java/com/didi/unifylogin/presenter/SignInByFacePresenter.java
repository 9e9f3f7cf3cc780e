/*
 * Completes a sign-in that uses a face token. The code typed on the verification view is stored in
 * the messenger, then the request is built from the face token, cell, country and code held there,
 * plus role ids. A zero errno saves the returned user info to LoginSession and runs the inherited
 * login-success handling. Any other errno clears the code and leaves the error to
 * LoginNetCallback.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByFaceParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByFaceResponse;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.callback.LoginNetCallback;
import com.didi.unifylogin.view.contract.VerifyChoiceView;
import com.google.gson.JsonArray;

public class SignInByFacePresenter extends BaseVerifyPresenter {

    public SignInByFacePresenter(VerifyChoiceView view, Context context) {
        super(view, context);
    }

    @Override
    public void submitVerify() {
        view.showLoading(null);
        // The code goes into the messenger first because the param below reads it back from there,
        // together with the face token stored in the messenger.
        messenger.setCode(((VerifyChoiceView) view).getCode());
        SignInByFaceParam signInByFaceParam = new SignInByFaceParam(context, getSceneId())
                .setFaceToken(messenger.getFaceToken())
                .setCell(messenger.getCell())
                .setCountryId(messenger.getCountryId())
                .setCode(messenger.getCode());

        // A role id of -1 is skipped, so the array holds at most the role and the sub-role.
        JsonArray roleIds = new JsonArray();
        if (LoginApi.getRoleId() != -1) {
            roleIds.add(LoginApi.getRoleId());
        }
        if (LoginApi.getSubRoleId() != -1) {
            roleIds.add(LoginApi.getSubRoleId());
        }
        signInByFaceParam.setRoles(roleIds);

        view.showLoading(null);

        LoginModel.getNet(context)
                .signInByFace(signInByFaceParam, new LoginNetCallback<SignInByFaceResponse>(view, this, true) {
                    @Override
                    protected boolean checkResponse(SignInByFaceResponse response) {
                        // Any non-zero errno clears the entered code and returns false. Zero
                        // stores user info, then finishes login and reports the response as
                        // handled.
                        if (response.errno != 0) {
                            ((VerifyChoiceView) view).clearCode();
                            return false;
                        }

                        LoginSession.getInstance().setUserInfo(response.getUserInfo());

                        handleLoginSuccess(response);
                        return true;
                    }

                });
    }

}
