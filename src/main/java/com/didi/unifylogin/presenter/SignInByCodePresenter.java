/*
 * Signs in with an SMS code plus identity details (name, number, type) entered on the view. The id
 * fields are first copied into the messenger, and the request is then built from the messenger
 * together with the cell, code and country stored by earlier steps. Errno 0 saves user info,
 * finishes login and tracks id-check success. 41010 shows an id-check error and tracks failure.
 * Other errnos hide loading and are passed back to LoginNetCallback.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.presenter.contract.VerifyContract;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.callback.LoginNetCallback;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.view.contract.VerifyView;
import com.google.gson.JsonArray;

public class SignInByCodePresenter extends BasePresenter2<VerifyView> implements VerifyContract {

    public SignInByCodePresenter(VerifyView view, Context context) {
        super(view, context);
    }

    @Override
    public void next() {
        view.showLoading(null);

        // The id fields go into the messenger first because the param below reads them back from
        // it.
        messenger.setIdName(view.getIdName()).setIdNumber(view.getIdNumber()).setIdType(view.getIdType());

        SignInByCodeParam param = new SignInByCodeParam(context, getSceneId())
                .setCell(messenger.getCell())
                .setCode(messenger.getCode())
                .setCountryId(messenger.getCountryId())
                .setIdName(messenger.getIdName())
                .setIdNumber(messenger.getIdNumber())
                .setIdType(messenger.getIdType());

        // Role or sub-role ids of -1 are omitted from the array.
        JsonArray roleIds = new JsonArray();
        if (LoginApi.getRoleId() != -1) {
            roleIds.add(LoginApi.getRoleId());
        }
        if (LoginApi.getSubRoleId() != -1) {
            roleIds.add(LoginApi.getSubRoleId());
        }

        param.setRoles(roleIds);

        LoginModel.getNet(context)
                .signInByCode(param, new LoginNetCallback<SignInByCodeResponse>(view, this, false) {
                    @Override
                    protected boolean checkResponse(SignInByCodeResponse response) {
                        // Loading is left up on success so that handleLoginSuccess runs from the
                        // loading state. Both error paths hide it themselves.
                        switch (response.errno) {
                            case 0: {
                                LoginSession.getInstance().setUserInfo(response.getUserInfo());
                                handleLoginSuccess(response);
                                new TrackEvent("tone_p_x_idcheck_success_sw").send();
                                return true;
                            }

                            // On 41010 the server message is shown, or the network fallback when
                            // it is blank, and the user stays on this screen.
                            case 41010: {
                                ((VerifyView) view).hideLoading();
                                ((VerifyView) view).showError(TextUtils.isEmpty(response.error)
                                        ? context.getResources().getString(R.string.login_unify_net_error)
                                        : response.error
                                );
                                new TrackEvent("tone_p_x_idcheck_fail_sw").send();
                                return true;
                            }

                            // Returning false hands any other errno back to LoginNetCallback after
                            // loading is hidden.
                            default: {
                                ((VerifyView) view).hideLoading();
                                return false;
                            }
                        }
                    }
                });

    }
}
