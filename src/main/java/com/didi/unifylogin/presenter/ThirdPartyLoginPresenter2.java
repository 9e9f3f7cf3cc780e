/*
 * Supplies the third-party login options and drives one-key login for its view. The option list
 * leaves out one-key entries and, in the extra login state, keeps only channels on the session's
 * filter list. A one-key login starts only after the law checkbox is ticked, and its callback
 * shows a registration toast only for an inner login whose register type is 1. Two other actions
 * move the flow to phone input, one through onLoginState and one through the state dispatcher.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.ThirdPartyLogin;
import com.didi.thirdpartylogin.base.ThirdPartyManager;
import com.didi.thirdpartylogin.base.onekey.OneKeyService;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.base.flow.LoginStateDispatcher;
import com.didi.unifylogin.presenter.contract.ThirdPartyLoginContract;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.view.contract.ThirdPartyLoginView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 第三方登录提供的服务
 */
public class ThirdPartyLoginPresenter2 extends AbstractLoginPresenter<ThirdPartyLoginView>
        implements ThirdPartyLoginContract {


    public ThirdPartyLoginPresenter2(ThirdPartyLoginView $view, Context $context) {
        super($view, $context);
    }

    @Override
    public List<ThirdPartyLogin> getThirdPartyLogins() {
        ThirdPartyManager.loadLogins();
        // A fresh copy-on-write list is built on every call and is empty when the manager has
        // none. For example, outside the extra state, two normal logins plus one one-key login
        // give just the two normal ones.
        List<ThirdPartyLogin> filterThirdParty = new CopyOnWriteArrayList<>();
        List<ThirdPartyLogin> thirdPartyLogins = ThirdPartyManager.getThirdPartyLogins();
        if (thirdPartyLogins != null) {
            List<String> filterStr = LoginSession.getInstance().getFilterChannels();
            for (ThirdPartyLogin login : thirdPartyLogins) {
                if (login.isOneKey()) {
                    continue;
                }
                // Checked for each entry; outside the extra state the filter list is read but not
                // consulted.
                if (!LoginSession.getInstance().isExtraLogin()) {  //不是登录额外态
                    filterThirdParty.add(login);
                } else {
                    if (filterStr.contains(login.getChannel())) {
                        filterThirdParty.add(login);
                    }
                }
            }
        }
        return filterThirdParty;
    }

    @Override
    public void onLoginClick() { //一键登录
        //check check box
        if (!view.isLawChecked()) {
            // Same refusal as the phone screen: hint, log line and tracking event, and no login
            // starts.
            view.showLawHint();
            LoginLog.write("LoginPhonePresenter lawCheckbox is not selected");
            new TrackEvent("tone_p_x_law_confm_sw").send();
            return;
        }
        view.showLoadingView();
        OneKeyService oneKeyService = ThirdPartyManager.getOneKeyService();
        // The one-key service is given to ThirdPartyCallback and also starts the login with the
        // host activity.
        oneKeyService.login(view.getHostActivity(), new BasePresenter2.ThirdPartyCallback(oneKeyService) {
            @Override
            public void onSucess(String channel, String token) {
                // The toast waits for the one-key login to succeed, and is shown only for an inner
                // login with register type 1.
                if (LoginApi.isInnerLogin() && (messenger.getRegisterType() == 1)) {
                    view.hideLoading();
                    view.showSuccessToast(R.string.login_unify_register_success);
                    new TrackEvent("pub_qj_login_success_toast_sw").send();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failure hides loading and shows the one-key token error message.
                view.hideLoading();
                view.showError(context.getString(R.string.login_unify_onekey_get_token_error));
            }
        });
    }

    @Override
    public void onInputPhone() {
        // Moves to phone input through the presenter's own state change.
        onLoginState(LoginState.STATE_INPUT_PHONE);
    }

    @Override
    public void onBackClick() {
        // Dispatches the phone input state directly, with null as the first argument and this
        // view.
        LoginStateDispatcher.dispatch(null, LoginState.STATE_INPUT_PHONE, view);
    }
}
