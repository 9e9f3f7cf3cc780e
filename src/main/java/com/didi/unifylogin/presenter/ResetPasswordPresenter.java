/*
 * Changes the account password using the old and new values typed in the view. Both values are
 * encoded when LoginApi enables password encryption. The raw RPC result is then checked directly:
 * success closes the page with RESULT_OK, password errors go to the password field, and other
 * errors show a message.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.presenter.contract.IResetPasswordPresenter;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.PasswordEncoder;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.view.contract.IResetPasswordView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class ResetPasswordPresenter extends BasePresenter2<IResetPasswordView> implements IResetPasswordPresenter {

    public ResetPasswordPresenter(IResetPasswordView view, Context context) {
        super(view, context);
    }

    @Override
    public void resetPassword() {
        view.showLoading(null);
        ResetPasswordParam param = new ResetPasswordParam(context, messenger.getScene())
                .setCell(messenger.getCell())
                .setToken(LoginSession.getInstance().getToken());
        // With encryption on, both passwords are encoded and encrypt type 1 is sent; otherwise the
        // plain values are sent with no encrypt type.
        if (LoginApi.isEncryptPassword()) {
            param.setPassword(PasswordEncoder.encode(context, view.getPassword()))
                    .setNewPassword(PasswordEncoder.encode(context, view.getNewPassword()))
                    .setEncryptType(1);
        } else {
            param.setPassword(view.getPassword()).setNewPassword(view.getNewPassword());
        }
        LoginModel.getInstance(context).resetPassword(param, new RpcService.Callback() {
            @Override
            public void onSuccess(Object o) {     // 验证修改密码返回结果
                handleResponse((BaseResponse)o);
            }

            // Called only from onSuccess, and loading is hidden first on every path.
            public void handleResponse(BaseResponse response) {
                view.hideLoading();
                if (response == null) {    //接口出错
                    view.showError(context.getResources().getString(R.string.login_unify_net_error));
                } else if (response.errno != 0) {
                    switch (response.errno) {
                        // 40005 and 40006 show the server's text at the password field rather than
                        // as a general error.
                        case 40005:
                        case 40006:
                            view.showPasswordError(response.error);
                            break;
                        default:
                            // Other codes prefer the server's error text and fall back to the
                            // network-error string. They are also tracked with their errno.
                            view.showError(!TextUtils.isEmpty(response.error) ? response.error
                                    : context.getResources().getString(R.string.login_unify_net_error));
                            new TrackEvent("").add("errno", response.errno).send();
                            break;
                    }
                } else {
                    view.finishWithResult(Activity.RESULT_OK);
                    new TrackEvent("").send();
                }
            }

            @Override
            public void onFailure(IOException e) {
                // An IO failure shows only the network error.
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }
}
