/*
 * Submits a new email address for the account. The address typed in the view goes into the
 * messenger and is sent with the cell and the session token. The errno then decides between moving
 * to code verification and reporting failure.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.presenter.contract.IResetEmailPresenter;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.utils.callback.BaseNetCallback;
import com.didi.unifylogin.view.contract.IResetEmailView;

public class ResetEmailPresenter extends BasePresenter2<IResetEmailView> implements IResetEmailPresenter {

    public ResetEmailPresenter(IResetEmailView view, Context context) {
        super(view, context);
    }

    @Override
    public void resetEmail() {
        view.showLoading(null);
        // The address is stored in the messenger so that later steps, such as code verification,
        // read the same value.
        messenger.setNewEmail(view.getEmail());
        ResetEmailParam param = new ResetEmailParam(context, getSceneId())
                .setNewEmail(messenger.getNewEmail())
                .setCell(messenger.getCell())
                .setToken(LoginSession.getInstance().getToken());
        LoginModel.getInstance(context).resetEmail(param, new BaseNetCallback<SetEmailResponse>(view) {
            @Override
            protected boolean checkResponse(SetEmailResponse response) {
                switch (response.errno) {
                    // 51002 sends a tracking event, then leaves the switch and returns false, like
                    // the unlisted codes.
                    case 51002:
                        new TrackEvent("tone_p_x_email_reg").send();
                        break;
                    // 41000 moves the flow to code entry and counts as handled.
                    case 41000:
                        onLoginState(LoginState.STATE_CODE);
                        return true;
                    default:
                        return false;
                }
                return false;
            }
        });
    }
}
