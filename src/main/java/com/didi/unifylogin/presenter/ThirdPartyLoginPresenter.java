/*
 * Manages linking and unlinking of third-party accounts. loginAndBind checks that the provider is
 * available and starts its auth flow in the host activity. showUnbindDialog asks for confirmation,
 * and confirming sends an unbind request through LoginModel.auth with the session ticket.
 * getAuthList fetches the current bindings and passes them to the view. A successful unbind calls
 * getAuthList again so the shown list is reloaded.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.ThirdPartyLogin;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.AuthParam;
import com.didi.unifylogin.base.net.pojo.request.GetAuthListParam;
import com.didi.unifylogin.base.net.pojo.response.AuthListResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.presenter.ability.ThirdPartyLoginContract;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.utils.callback.BaseNetCallback;
import com.didi.unifylogin.view.ability.ThirdPartyLoginView;

/**
 * 第三方登录
 */
public class ThirdPartyLoginPresenter extends BasePresenter2<ThirdPartyLoginView>
        implements ThirdPartyLoginContract {

    public ThirdPartyLoginPresenter(ThirdPartyLoginView view, Context context) {
        super(view, context);
    }

    @Override
    public void loginAndBind(ThirdPartyLogin thirdPartyLogin) {
        startThirdPartyLogin(thirdPartyLogin);
    }

    @Override
    public void showUnbindDialog(final ThirdPartyLogin thirdPartyLogin) {
        // The message inserts the provider's name into the string resource. The sw track event at
        // the end fires when the dialog is shown, separate from the button events.
        view.showDialog(context.getString(R.string.login_unify_third_party_unBind_dialog_title),
                context.getString(
                        R.string.login_unify_third_party_unBind_dialog_hide, thirdPartyLogin.getName()),
                context.getString(R.string.login_unify_third_party_btn_go_unBind),
                context.getString(R.string.login_unify_third_party_cancel_btn),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Loading is shown before requestUnbind so it covers the request. The
                        // request type is "unbind" with a null password.
                        ThirdPartyLoginPresenter.this.view.showLoading(null);
                        requestUnbind("unbind", null, thirdPartyLogin);
                        new TrackEvent("tone_p_x_socialunlink_confirm_ck", thirdPartyLogin).send();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only records a track event and sends no request.
                        new TrackEvent("tone_p_x_socialunlink_cancel_ck", thirdPartyLogin)
                                .send();
                    }
                });
        new TrackEvent("tone_p_x_socialunlink_confirm_sw", thirdPartyLogin).send();
    }

    @Override
    public void getAuthList() {
        // Loading is shown before the request. A non-zero errno returns false so BaseNetCallback
        // handles the error, and only errno 0 passes data to updateAuthList.
        view.showLoading(null);
        GetAuthListParam authListParam = new GetAuthListParam(context, getSceneId())
                .setTicket(LoginSession.getInstance().getTicket());
        LoginModel.getInstance(context).getAuthList(authListParam, new BaseNetCallback<AuthListResponse>(view) {
            @Override
            protected boolean checkResponse(AuthListResponse authListResponse) {
                if (authListResponse.errno != 0) {
                    return false;
                }
                ((ThirdPartyLoginView) view).updateAuthList(authListResponse.data);
                return true;
            }
        });
    }

    /**
     * 开始第三方登录
     */
    private void startThirdPartyLogin(ThirdPartyLogin thirdPartyLogin) {
        // A null provider is ignored with no feedback. An unavailable one shows the token error
        // and returns before any loading is shown.
        if (thirdPartyLogin != null) {
            LoginLog.write(tag + " - startTPLoginAndBind() channel:" + thirdPartyLogin.getChannel());

            if (!thirdPartyLogin.isAvailable()) {
                view.showError(context.getResources().getString(R.string.login_unify_third_party_get_token_error));
                return;
            }

            view.showLoading(null);
            thirdPartyLogin.startAuth(view.getHostActivity(), new ThirdPartyLoginListener() {


            });
        }
    }


    /**
     * 请求解绑接口
     */
    private void requestUnbind(String type, String password,
                               final ThirdPartyLogin thirdPartyLogin) {
        // The request carries the chosen provider's channel, the given type and password, and the
        // session ticket.
        AuthParam authParam = new AuthParam(context, messenger.getScene())
                .setChannel(thirdPartyLogin.getChannel())
                .setPassword(password)
                .setTicket(LoginSession.getInstance().getTicket())
                .setAuthType(type);
        LoginModel.getInstance(context).auth(authParam, new BaseNetCallback(view) {

            @Override
            protected boolean checkResponse(BaseResponse baseResponse) {
                if (baseResponse.errno != 0) {
                    return false;
                }

                getAuthList();
                return true;
            }

            // onSuccess passes the response straight to handleResponse. That method hides loading,
            // shows the network error for a null response, shows an error for a non-zero errno,
            // and reloads the auth list on errno 0.
            @Override
            public void onSuccess(Object response) {
                handleResponse((BaseResponse) response);
            }

            @Override
            public void handleResponse(BaseResponse response) {
                ((ThirdPartyLoginView) view).hideLoading();
                if (response == null) {
                    ((ThirdPartyLoginView) view).showError(R.string.login_unify_net_error);
                    return;
                }

                // For example, errno 1 with an empty error shows login_unify_net_error, while a
                // non-empty error text is shown as it is.
                if (response.errno != 0) {
                    ((ThirdPartyLoginView) view).showError(
                            TextUtils.isEmpty(response.error) ?
                                    context.getResources()
                                            .getString(R.string.login_unify_net_error)
                                    : response.error);
                } else {
                    getAuthList();
                }
            }
        });
    }
}
