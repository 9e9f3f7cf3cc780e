/*
 * Loads the bound email's status and resends its activation mail. A successful query stores the
 * email in the shared messenger and passes the status and activation time to the view. Failures
 * switch the view to its email-info error state. Both requests send only the session token.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.presenter.contract.IEmailInfoPresenter;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.callback.BaseNetCallback;
import com.didi.unifylogin.view.contract.IEmailInfoView;

import java.io.IOException;

public class EmailInfoPresenter extends BasePresenter2<IEmailInfoView> implements IEmailInfoPresenter {

    public EmailInfoPresenter(IEmailInfoView view, Context context) {
        super(view, context);
    }

    @Override
    public void queryEmailInfo() {
        view.showLoading(null);
        SimpleParam param = new SimpleParam(context, getSceneId())
                .setToken(LoginSession.getInstance().getToken());
        LoginModel.getInstance(context).getEmailInfo(param, new BaseNetCallback<GetEmailInfoResponse>(view) {
            @Override
            protected boolean checkResponse(GetEmailInfoResponse response) {
                // A nonzero errno shows the info error and returns false.
                if (response.errno != 0) {
                    ((IEmailInfoView) view).showEmailInfoError();
                    return false;
                }

                // The email is kept in the messenger so that later steps of the flow can read it.
                messenger.setEmail(response.email);
                ((IEmailInfoView) view).showEmailInfo(response.emailStatus, response.activationTime);

                return true;
            }

            // This overrides failure handling without calling super, so a network failure only
            // hides loading and shows the info error.
            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                ((IEmailInfoView) view).showEmailInfoError();
            }
        });
    }

    @Override
    public void resendActivationEmail() {
        view.showLoading(null);
        SimpleParam param = new SimpleParam(context, getSceneId())
                .setToken(LoginSession.getInstance().getToken());
        LoginModel.getInstance(context).sendActivationEmail(param, new BaseNetCallback<BaseResponse>(view) {
            @Override
            protected boolean checkResponse(BaseResponse response) {
                // Only errno 0 shows the email-sent notice.
                if (response.errno != 0) {
                    return false;
                }
                ((IEmailInfoView) view).showEmailSent();
                return true;
            }
        });
    }
}
