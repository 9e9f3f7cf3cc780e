/*
 * Submits the verification code that confirms a new email binding. The code typed in the view is
 * copied into the messenger and sent with the cell, the new email and the session token. On
 * success the session's email is updated and a dialog is shown; its button closes the page with
 * RESULT_OK.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.callback.BaseNetCallback;
import com.didi.unifylogin.view.contract.ICodeVerifyView;

public class BindEmailPresenter extends BaseVerifyPresenter {

    public BindEmailPresenter(ICodeVerifyView view, Context context) {
        super(view, context);
    }

    @Override
    public void submitCode() {
        view.showLoading(null);
        // The code is stored in the messenger before the param is built, because the param reads
        // it back from there.
        messenger.setCode(view.getCode());
        ResetEmailParam param = new ResetEmailParam(context, getSceneId())
                .setCell(messenger.getCell())
                .setCode(messenger.getCode())
                .setNewEmail(messenger.getNewEmail())
                .setToken(LoginSession.getInstance().getToken())
                .setCodeType(getCodeType());
        LoginModel.getInstance(context).resetEmail(param, new BaseNetCallback<SetEmailResponse>(view) {
            @Override
            protected boolean checkResponse(SetEmailResponse response) {
                // Any nonzero errno wipes the entered code so the user types it again, and false
                // is returned.
                if (response.errno != 0) {
                    ((ICodeVerifyView) view).clearCode();
                    return false;
                }
                // The session keeps the email returned in the response, not the one the user
                // typed.
                LoginSession.getInstance().setEmail(response.email);
                // "context" here is the callback's own context
                view.showDialog(context.getString(R.string.login_unify_activated_dialog_title),
                        context.getString(R.string.login_unify_activated_dialog_msg),
                        context.getString(R.string.login_unify_str_know_btn),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The page closes only when the dialog button is pressed, not when
                                // the response arrives.
                                view.finishWithResult(Activity.RESULT_OK);
                            }
                        }
                );
                return true;
            }
        });
    }
}
