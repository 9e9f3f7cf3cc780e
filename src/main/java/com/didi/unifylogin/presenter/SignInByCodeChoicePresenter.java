/*
 * Signs the user in with the SMS code typed on the verification-choice screen. The code is stored
 * in the messenger and sent with the cell, country and role ids. Every server errno is handled
 * inside checkResponse: success saves user info and finishes login, 41012 and 41015 route to email
 * or face verification, and anything else shows an error and tracks it. getVerifyChoices builds
 * its own list of fallback channels from the WhatsApp listener and messenger flags, cached after
 * the first call.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.listener.LoginListenerRegistry;
import com.didi.unifylogin.utils.callback.LoginNetCallback;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.utils.choice.VerifyChoice;
import com.didi.unifylogin.view.contract.VerifyChoiceView;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

public class SignInByCodeChoicePresenter extends BaseVerifyPresenter {

    public SignInByCodeChoicePresenter(VerifyChoiceView view, Context context) {
        super(view, context);
    }

    @Override
    public void submitVerify() {
        // The loading text says the code is being verified, unlike the other presenters, which
        // pass null.
        view.showLoading(context.getString(R.string.login_unify_code_verifying));

        messenger.setCode(((VerifyChoiceView) view).getCode());

        SignInByCodeParam param = new SignInByCodeParam(context, getSceneId())
                .setCell(messenger.getCell())
                .setCountryId(messenger.getCountryId())
                .setCode(messenger.getCode());

        // Role ids of -1 are dropped, so an app with neither id set sends an empty array.
        JsonArray roleIds = new JsonArray();
        if (LoginApi.getRoleId() != -1) {
            roleIds.add(LoginApi.getRoleId());
        }
        if (LoginApi.getSubRoleId() != -1) {
            roleIds.add(LoginApi.getSubRoleId());
        }
        param.setRoles(roleIds);

        LoginModel.getNet(context)
                .signInByCode(param, new LoginNetCallback<SignInByCodeResponse>(view, this, false) {
                    @Override
                    protected boolean checkResponse(SignInByCodeResponse response) {
                        // Every case returns true, so no errno is left to the callback's own
                        // handling.
                        switch (response.errno) {
                            case 0: {
                                LoginSession.getInstance().setUserInfo(response.getUserInfo());

                                // The register-success toast appears only when LoginApi enables it
                                // and the messenger's register type is 1. Loading is hidden for
                                // the toast, and handleLoginSuccess still runs afterwards.
                                if (LoginApi.isRegisterToastEnabled() && messenger.getRegisterType() == 1) {
                                    ((VerifyChoiceView) view).hideLoading();
                                    ((VerifyChoiceView) view).showSuccess(R.string.login_unify_register_success);
                                    new TrackEvent("pub_qj_login_success_toast_sw").send();
                                }

                                handleLoginSuccess(response);
                                return true;
                            }

                            case 41012: {
                                ((VerifyChoiceView) view).hideLoading();
                                // The email-verification texts are kept as their string form, or
                                // null when the response has none, before switching state.
                                messenger.setVerifyEmailTexts(response.verifyEmailTexts == null ? null : response.verifyEmailTexts.toString());
                                onLoginState(LoginState.STATE_VERIFY_EMAIL);
                                return true;
                            }

                            // 41015 hands off to face verification on the view without leaving
                            // this presenter.
                            case 41015: {
                                ((VerifyChoiceView) view).hideLoading();
                                ((VerifyChoiceView) view).showFaceVerify();
                                return true;
                            }

                            // The default branch shows the server error, or the network fallback
                            // when it is blank, and clears the code for retyping. It then sends
                            // two events.
                            default: {
                                ((VerifyChoiceView) view).hideLoading();
                                ((VerifyChoiceView) view).showError(!TextUtils.isEmpty(response.error)
                                        ? response.error
                                        : context.getResources().getString(R.string.login_unify_net_error));

                                ((VerifyChoiceView) view).clearCode();
                                new TrackEvent("tone_p_x_login_fail_sw")
                                        .add("errno", response.errno)
                                        .send();

                                // The uid is attached only when positive. For example, uid 0 sends
                                // just the errno, while uid 42 sends both.
                                TrackEvent event = new TrackEvent("pub_sms_result_sw")
                                        .add("errno", response.errno);
                                if (response.uid > 0) {
                                    event.add("uid", response.uid);
                                }
                                event.send();

                                return true;
                            }
                        }
                    }
                });
    }

    @Override
    public List<VerifyChoice> getVerifyChoices() {
        // Unlike the forgot-password list, this one starts empty rather than from the inherited
        // choices. WhatsApp (4) is inserted at index 0 when its listener exists, is enabled and is
        // installed. Voice (1) follows if the messenger supports it, then email code (3) if a
        // bound email exists. For example, voice plus email with no WhatsApp gives [1, 3].
        if (verifyChoices == null) {
            verifyChoices = new ArrayList<>();
            if (LoginListenerRegistry.getWhatsAppListener() != null && LoginListenerRegistry.getWhatsAppListener().isEnabled()
                    && LoginListenerRegistry.getWhatsAppListener().isInstalled()) {
                verifyChoices.add(0, new VerifyChoice(4,
                        context.getString(R.string.login_unify_choice_whatsapp)));
            }

            if (messenger.isVoiceSupported()) {
                verifyChoices.add(new VerifyChoice(1,
                        context.getString(R.string.login_unify_choice_voice)));
            }
            if (!TextUtils.isEmpty(messenger.getBoundEmail())) {
                verifyChoices.add(new VerifyChoice(3,
                        context.getString(R.string.login_unify_choice_email_code)));
            }
        }
        return verifyChoices;
    }

    /**
     * This only navigates; verification is sent from submitVerify.
     */
    @Override
    public void next() {
        ((VerifyChoiceView) view).goNext();
    }
}
