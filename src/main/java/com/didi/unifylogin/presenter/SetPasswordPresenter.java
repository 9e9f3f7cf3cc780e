/*
 * Sets a password for the signed-in account, sending the session token and the cell taken from
 * createMessenger(). The password is encoded with encrypt type 1 when LoginApi enables encryption.
 * Only errno 0 closes the page with RESULT_OK.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;

import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginPresenter;
import com.didi.unifylogin.presenter.contract.ISetPasswordPresenter;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.PasswordEncoder;
import com.didi.unifylogin.utils.callback.BaseNetCallback;
import com.didi.unifylogin.view.contract.ISetPasswordView;

public class SetPasswordPresenter extends LoginPresenter<ISetPasswordView> implements ISetPasswordPresenter {

    public SetPasswordPresenter(ISetPasswordView view, Context context) {
        super(view, context);
    }

    @Override
    public void setPassword(String password) {
        // No loading indicator is shown before this request.
        SetPasswordParam param = new SetPasswordParam(context, getSceneId())
                .setToken(LoginSession.getInstance().getToken())
                .setCell(createMessenger().getCell());
        if (LoginApi.isEncryptPassword()) {
            param.setPassword(PasswordEncoder.encode(context, password)).setEncryptType(1);
        } else {
            param.setPassword(password);
        }

        LoginModel.getInstance(context).setPassword(param, new BaseNetCallback<BaseResponse>(view) {
            @Override
            protected boolean checkResponse(BaseResponse response) {
                // Any nonzero errno returns false and leaves the page open.
                if (response.errno == 0) {
                    view.finishWithResult(Activity.RESULT_OK);
                    return true;
                }

                return false;
            }
        });
    }
}
