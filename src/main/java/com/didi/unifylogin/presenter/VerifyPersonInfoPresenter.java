/*
 * Verifies personal information typed by the user. submit shows a verifying message, stores the
 * input on the messenger, and sends it through LoginModel with the session's cell, uid and country
 * id and verify type 6. The callback stores the remaining-attempts count on the messenger, then
 * branches on errno. Errno 0 hands off to handleLoginSuccess; 53001 and 41073 mark the submit
 * failed and update the remaining count; 41072 resets state to 0 and goes back; any other code
 * shows an error and tracks the failure. goNext only forwards to the view, and clear does nothing.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.VerifyPersonInfoParam;
import com.didi.unifylogin.base.net.pojo.response.VerifyPersonInfoResponse;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.view.ability.VerifyView;
import com.didichuxing.foundation.rpc.callback.Callback;

import java.io.IOException;

/**
 * 验证个人信息
 */
public class VerifyPersonInfoPresenter extends BaseVerifyPresenter {

    public VerifyPersonInfoPresenter(VerifyView view, Context context) {
        super(view, context);
    }

    @Override
    public void submit() {

        view.showLoading(context.getString(R.string.login_unify_code_verifying));

        // The input is saved on the messenger and read back for the param, so both hold the same
        // text.
        messenger.setPersonInfo(view.getInputText());
        VerifyPersonInfoParam verifyParam = new VerifyPersonInfoParam(context, getSceneId());
        verifyParam.setCell(LoginSession.getInstance().getCell());
        verifyParam.setUid(LoginSession.getInstance().getUid());
        verifyParam.setVerifyType(6);
        verifyParam.setCountryId(LoginSession.getInstance().getCountryId());
        verifyParam.setPersonInfo(messenger.getPersonInfo());

        LoginModel.getInstance(context).verifyPersonInfo(verifyParam, new Callback() {
            @Override
            public void onSuccess(Object o) {
                handleVerifyPersonInfoResponse((VerifyPersonInfoResponse) o);
            }

            public void handleVerifyPersonInfoResponse(VerifyPersonInfoResponse response) {
                // remain is stored as a string by concatenation, so a remain of 3 is stored as
                // "3". This runs before the switch, so every branch, including success, updates
                // it.
                messenger.setRemain(response.remain + "");
                switch (response.errno) {
                    case 0:
                        handleLoginSuccess(response);
                        break;
                    case 53001:
                        view.hideLoading();
                        LoginLog.write(tag, "times is 0");
                        // Falls back to the frequent-operation string when the server sends no
                        // error text, then marks the submit failed and shows the new remaining
                        // count.
                        view.showError(TextUtils.isEmpty(response.error) ? context.getString(R.string.login_unify_frequent_operation) : response.error);
                        TrackEvent.send("pub_pas_login_authentication_fre_sw");
                        view.onSubmitFailed();
                        view.updateRemain(response.remain);
                        break;

                    case 41072:
                        view.hideLoading();
                        LoginLog.write(tag, "session overdue");
                        view.showError(TextUtils.isEmpty(response.error) ? context.getString(R.string.login_unify_request_timeout) : response.error);
                        TrackEvent.send("pub_pas_login_authentication_overtime_sw");
                        // updateState(0) runs before goBack, so the view's state is reset before
                        // leaving the page.
                        view.updateState(0);
                        view.goBack();
                        break;

                    case 41073:
                        view.hideLoading();
                        LoginLog.write(tag, "verify failed");
                        // Uses the request-timeout string as its fallback message. Like 53001, it
                        // marks the submit failed and updates the remaining count.
                        view.showError(TextUtils.isEmpty(response.error) ? context.getString(R.string.login_unify_request_timeout) : response.error);
                        view.onSubmitFailed();
                        view.updateRemain(response.remain);
                        break;

                    default:
                        view.hideLoading();
                        view.showError(TextUtils.isEmpty(response.error) ? context.getResources().getString(R.string.login_unify_net_error) :
                                response.error);

                        view.onSubmitFailed();
                        // For unlisted codes the errno is attached to the failure track event
                        // after the error is shown.
                        new TrackEvent("tone_p_x_login_fail_sw")
                                .add("errno", response.errno)
                                .send();
                        break;
                }

            }

            @Override
            public void onFailure(IOException e) {
                // A network failure shows the generic error and logs the exception message with
                // the presenter tag.
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
                LoginLog.write(tag + " verifyPersonInfo Failure msg: " + e.getMessage());
                e.printStackTrace();
            }
        });

    }

    @Override
    public void goNext() {
        view.goNextPage();
    }

    @Override
    public void clear() {

    }
}
