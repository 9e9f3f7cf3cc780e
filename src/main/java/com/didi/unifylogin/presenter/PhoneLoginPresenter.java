/*
 * Presents the phone login page with its third-party options. getThirdPartyList builds the option
 * list and, as a side effect, picks the recommended channel and shows it on the view. onConfirm
 * checks the agreement box and then logs in with that recommended option. loginWithThirdParty
 * starts one-key or other third-party login, or shows an error when the option is unavailable.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.ThirdPartyLogin;
import com.didi.thirdpartylogin.base.ThirdPartyManager;
import com.didi.unifylogin.base.flow.LoginStateDispatcher;
import com.didi.unifylogin.onekey.OneKeyLoginHelper;
import com.didi.unifylogin.onekey.OneKeyPhoneLogin;
import com.didi.unifylogin.presenter.contract.IPhoneLoginPresenter;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.view.contract.IPhoneLoginView;

import java.util.ArrayList;
import java.util.List;

public class PhoneLoginPresenter extends AbstractLoginPresenter<IPhoneLoginView> implements IPhoneLoginPresenter {

    /**
     * Set by getThirdPartyList when a channel matches the messenger's recommendation. It keeps an
     * earlier value when a later call finds no match.
     */
    ThirdPartyLogin recommendedThirdParty;

    public PhoneLoginPresenter(IPhoneLoginView view, Context context) {
        super(view, context);
    }

    @Override
    public List<ThirdPartyLogin> getThirdPartyList() {
        ThirdPartyManager.refresh();
        List<ThirdPartyLogin> thirdPartyList = new ArrayList<>();
        List<ThirdPartyLogin> rawList = ThirdPartyManager.getThirdPartyLogins();
        if (rawList != null) {
            List<String> supportThirdParty = LoginSession.getInstance().getSupportedThirdParties();

            // One-key entries in the raw list are skipped, and a single one-key option is appended
            // at the end instead.
            for (ThirdPartyLogin mli : rawList) {
                if (mli.isOneKey()) {
                    continue;
                }

                // The recommended channel is shown separately on the view and left out of the
                // list.
                if (mli.getChannel().equals(messenger.getRecommendedThirdChannel())) {
                    recommendedThirdParty = mli;

                    view.setRecommendText(context.getString(R.string.login_unify_recommend_third_btn, mli.getName()));
                    view.setRecommendChannel(mli.getChannel());
                } else {
                    // With the filter on, only channels in the session's supported list are kept.
                    if (!LoginSession.getInstance().isThirdPartyFilterEnabled()) {
                        thirdPartyList.add(mli);
                    } else {
                        if (supportThirdParty.contains(mli.getChannel())) {
                            thirdPartyList.add(mli);
                        }
                    }
                }

            }
            // This is added only when the raw list is non-null; a null raw list gives an empty
            // list.
            thirdPartyList.add(new OneKeyPhoneLogin(context, this, view, ThirdPartyManager.getOneKeyLogin()));
        }

        return thirdPartyList;
    }

    @Override
    public void onConfirm() {
        // 必须同意服务协议
        if (!view.isLawChecked()) {
            view.showLawTip();
            LoginLog.write("LoginPhonePresenter lawCheckbox is not selected");
            new TrackEvent("").send();
            return;
        }

        // This does nothing if getThirdPartyList has not found a recommended option.
        loginWithRecommended();
    }

    @Override
    public void onPhoneInputRequested() {
        // Dispatches the phone-input state with a null first argument.
        LoginStateDispatcher.dispatch(null, LoginState.STATE_INPUT_PHONE, view);
    }

    public void loginWithRecommended() {
        if (recommendedThirdParty != null) {
            loginWithThirdParty(recommendedThirdParty, true);
        }
    }

    public void loginWithThirdParty(ThirdPartyLogin mli, boolean isRecommended) {
        // A null option returns without sending any event.
        if (mli == null) {
            return;
        }

        if (mli.isAvailable()) {
            // The recommended button shows its own loading style, while other options show the
            // page spinner.
            if (!isRecommended) {
                view.showLoading(null);
            } else {
                view.showRecommendLoading();
            }

            if (mli.isOneKey()) {
                OneKeyLoginHelper.login(view, context);
            } else {
                startThirdPartyLogin(mli, isRecommended);
            }
        } else {
            if (mli.isOneKey()) {
                view.showError(context.getResources().getString(R.string.login_unify_onekey_get_token_error));
                new TrackEvent("tone_p_x_onekeylogin_fail").add("error_type", "getphone").send();
            } else {
                view.showError(context.getResources().getString(R.string.login_unify_third_party_get_token_error));
            }
        }
        // The event is sent for every non-null option, whether it is available or not.
        new TrackEvent("tone_p_x_login_social_ck", mli).send();
    }
}
