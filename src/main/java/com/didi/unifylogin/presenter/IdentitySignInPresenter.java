/*
 * Signs in using only the cell held in the shared messenger, sent as an identity sign-in request.
 * Any response first hides the loading indicator. Then errno 0 stores the login info and runs the
 * shared success handling, errno 41010 shows an information dialog with tracking events, and any
 * other errno shows the server's error text or a generic network error.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.StringHelper;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByIdentityParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByIdentityResponse;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.base.view.contract.LoginBaseView;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.utils.callback.LoginNetCallback;

/**
 * 通过身份信息登录
 */
public class IdentitySignInPresenter extends BasePresenter2<LoginBaseView> {

    public IdentitySignInPresenter(LoginBaseView $view, Context $context) {
        super($view, $context);
    }

    public void signInByIdentity() {
        view.showLoading(null);
        String cell = messenger.getCell();
        SignInByIdentityParam param = new SignInByIdentityParam(context)
                .setCell(cell);
        LoginModel.getNet(context).signInByIdentity(param, new LoginNetCallback<SignInByIdentityResponse>(view, this, false) {
            @Override
            protected boolean checkResponse(SignInByIdentityResponse response) {
                // Hidden before branching, so every errno path, including the one that opens a
                // dialog, leaves no spinner showing.
                view.hideLoading();
                switch (response.errno) {
                    case 0:
                        //登录成功
                        LoginSession.getInstance().setLoginInfo(response.getLoginInfo());
                        handleLoginSuccess(response);
                        return true;
                    case 41010:
                        // Falls back to a local message when the server's error text is empty. The
                        // dialog's single button sends a click event, and a show event is sent
                        // right after the dialog is requested.
                        view.showInfoDialog(StringHelper.isEmpty(response.error) ?
                                        context.getString(R.string.login_unify_check_identity_fail) : response.error,
                                context.getString(R.string.login_unify_str_know_btn), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new TrackEvent("pub_validation_failed_pop_iknow_ck").send();
                                    }
                                });
                        new TrackEvent("pub_validation_failed_pop_sw").send();
                        // Returns true like the success case; only the default branch returns
                        // false.
                        return true;
                    default:
                        // Server text wins when it is non-empty; for example an empty error yields
                        // the generic network error string.
                        view.showError(!TextUtils.isEmpty(response.error) ? response.error : context.getResources().getString(R.string.login_unify_net_error));
                        break;
                }
                return false;
            }
        });
    }
}
