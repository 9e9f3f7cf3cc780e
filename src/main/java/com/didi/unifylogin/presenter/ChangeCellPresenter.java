/*
 * Verifies the SMS code for a phone-number change and sends the change. It reuses the base verify
 * flow but relabels the old-cell code input. It submits the old and new cell, the code, the email
 * code and the ticket with the session token, and handles the raw RPC result itself rather than
 * through BaseNetCallback.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.view.contract.ICodeVerifyView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class ChangeCellPresenter extends BaseVerifyPresenter {

    public ChangeCellPresenter(ICodeVerifyView view, Context context) {
        super(view, context);
    }

    @Override
    public void showOldCellCodeInput() {
        super.showOldCellCodeInput();
        // This runs after the base setup, so its hint replaces whatever the base set for the
        // old-cell input.
        view.setCodeInfo(false, context.getString(R.string.login_unify_input_old_cell_code),"", "");
    }

    @Override
    public void submitCode() {
        view.showLoading(null);
        messenger.setCode(view.getCode());
        // The ticket falls back to the last ticket when the current one is empty.
        SetCellParam param = new SetCellParam(context, getSceneId())
                .setCode(messenger.getCode())
                .setOldCell(messenger.getOldCell())
                .setNewCell(messenger.getNewCell())
                .setEmailCode(messenger.getEmailCode())
                .setTicket(!TextUtils.isEmpty(messenger.getTicket()) ? messenger.getTicket() : messenger.getLastTicket())
                .setToken(LoginSession.getInstance().getToken());
        // As in the other cell flows, only one of email and cell is sent.
        if (TextUtils.isEmpty(messenger.getEmail())) {
            param.setEmail("");
            param.setCell(messenger.getCell());
        } else {
            param.setEmail(messenger.getEmail());
            param.setCell("");
        }
        LoginModel.getInstance(context).setCell(param, new RpcService.Callback() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((SetCellResponse)o);
            }

            // Called only from onSuccess. A null response and a nonzero errno both show an error;
            // a nonzero errno also clears the code and prefers the server's error text.
            public void handleResponse(SetCellResponse response) {
                view.hideLoading();
                if (response == null) {
                    view.showError(context.getResources().getString(R.string.login_unify_net_error));
                } else if (response.errno != 0) {
                    view.clearCode();
                    view.showError(!TextUtils.isEmpty(response.error) ? response.error
                            : context.getResources().getString(R.string.login_unify_net_error));
                } else {
                    view.finishWithResult(Activity.RESULT_OK);
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });

    }
}
