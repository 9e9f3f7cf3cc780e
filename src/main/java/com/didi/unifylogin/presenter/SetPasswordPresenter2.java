/*
 * Sends a new password for the current account, using the session token and the cell from a newly
 * created messenger, and encrypts it first when password encryption is enabled. A null response or
 * network failure shows the generic network error. A non-zero errno shows the server's text and is
 * tracked unless the login flow is in its extra state. errno 0 calls restoreState.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.api.LoginState2;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginPresenter;
import com.didi.unifylogin.presenter.contract.SetPasswordContract;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.PasswordEncoder;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.view.contract.SetPasswordView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class SetPasswordPresenter2 extends LoginPresenter<SetPasswordView> implements SetPasswordContract {

    public SetPasswordPresenter2(SetPasswordView $view, Context $context) {
        super($view, $context);
    }

    @Override
    public void setPassword(String newPassword) {
        SetPasswordParam param = new SetPasswordParam(context, getSceneId())
                .setToken(LoginSession.getInstance().getToken())
                .setCell(createMessenger().getCell());
        // With encryption on, the request carries the encrypted text plus encrypt flag 1;
        // otherwise it carries the plain password.
        if (LoginApi.isPasswordEncrypt()) {
            param.setPassword(PasswordEncoder.encrypt(context, newPassword))
                    .setEncrypt(1);
        } else {
            param.setPassword(newPassword);
        }
        LoginModel.getNet(context).setPassword(param, new RpcService.Callback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse rawResult) {
                handleResponse(rawResult);
            }

            public void handleResponse(BaseResponse result) {
                // Each failure path hides loading before showing an error; the success path does
                // not hide it here and calls restoreState instead.
                if (result == null) {
                    view.hideLoading();

                    view.showError(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }
                if (result.errno != 0) {
                    view.hideLoading();

                    // Server text wins when non-empty; otherwise the generic network error is
                    // shown.
                    view.showError(!TextUtils.isEmpty(result.error) ? result.error : context.getResources().getString(R.string.login_unify_net_error));
                    if (!LoginState2.getInstance().isExtraState()) {  //登录额外态不上报
                        new TrackEvent("tone_p_x_login_fail_sw").add("errno", result.errno).send();
                    }
                    return;
                }
                restoreState();
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();

                view.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }
}
