/*
 * Submits a new email with its verification code, subscription choice and source, authorised by
 * the session ticket, and handles the reply through a raw RPC callback. Errno 0 saves the returned
 * email in LoginSession and calls the inherited next() to move on. Errno 41029 also saves the
 * email but stays on screen and shows a promo or an error. Every other errno shows an error.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.presenter.LoginPresenter;
import com.didi.unifylogin.presenter.contract.SetEmailContract;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.view.contract.SetEmailView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class SetEmailPresenter extends LoginPresenter<SetEmailView> implements SetEmailContract {

    public SetEmailPresenter(SetEmailView view, Context context) {
        super(view, context);
    }

    /**
     * Loading is shown here and hidden on every path except errno 0, where it stays up while
     * next() runs.
     */
    public void submitEmail() {
        view.showLoading(null);

        SetEmailParam setEmailParam = new SetEmailParam(context, getSceneId())
                .setTicket(LoginSession.getInstance().getTicket())
                .setEmail(view.getNewEmail())
                .setEmailCode(view.getEmailCode())
                .setSubscription(view.getSubscription())
                .setSource(view.getSource());

        LoginModel.getNet(context)
                .setEmail(setEmailParam, new RpcService.Callback<SetEmailResponse>() {
                    @Override
                    public void onSuccess(SetEmailResponse setEmailResponse) {
                        handleResponse(setEmailResponse);
                    }


                    public void handleResponse(SetEmailResponse response) {
                        // In a Java switch the order of cases does not matter: default appears
                        // before 41029 but runs only for errnos other than 0 and 41029.
                        switch (response.errno) {
                            case 0:
                                LoginSession.getInstance().setEmail(response.email);
                                next();
                                break;
                            default:
                                view.hideLoading();
                                // Errno 51002 also sends an email-registration tracking event on
                                // top of the usual error display.
                                if (response.errno == 51002) {
                                    new TrackEvent("tone_p_x_email_reg").send();
                                }
                                view.showError(TextUtils.isEmpty(response.error)
                                        ? context.getResources().getString(R.string.login_unify_net_error)
                                        : response.error
                                );
                                break;
                            case 41029:
                                LoginSession.getInstance().setEmail(response.email);
                                view.hideLoading();

                                // When a promo config comes back, the promo is shown instead of an
                                // error message.
                                if (response.promoConfig != null) {
                                    view.showPromo(response.promoConfig);
                                } else {
                                    view.showError(TextUtils.isEmpty(response.error)
                                            ? context.getResources().getString(R.string.login_unify_net_error)
                                            : response.error
                                    );
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(IOException e) {
                        // A transport failure always shows the generic network error, since there
                        // is no server text to show.
                        view.hideLoading();
                        view.showError(context.getResources().getString(R.string.login_unify_net_error));
                    }
                });
    }
}
