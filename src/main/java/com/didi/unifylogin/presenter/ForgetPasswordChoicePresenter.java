/*
 * Drives the forgot-password verification-choice screen. submitVerify copies the code typed on the
 * view into the messenger, sends a reset request with cell, code, country and role ids, and
 * branches on the server errno. getVerifyChoices builds the alternative verification options once
 * and caches them in the inherited verifyChoices field. The view is held under the base type and
 * cast to VerifyChoiceView at each use, so the presenter must be given that kind of view.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.api.LoginState2;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.utils.choice.VerifyChoice;
import com.didi.unifylogin.view.contract.VerifyChoiceView;
import com.didi.sdk.util.StringHelper;
import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.util.List;

public class ForgetPasswordChoicePresenter extends BaseVerifyPresenter
{
    public ForgetPasswordChoicePresenter(VerifyChoiceView view, Context context) {
        super(view, context);
    }

    @Override
    public void submitVerify() {
        view.showLoading(null);
        // The code goes into the messenger before the param is built, because the param reads the
        // code back from the messenger.
        messenger.setCode(((VerifyChoiceView) view).getCode());

        ForgetPasswordParam param = new ForgetPasswordParam(context, getSceneId())
                .setCell(messenger.getCell())
                .setCode(messenger.getCode())
                .setCountryId(messenger.getCountryId());

        // Role ids equal to -1 are skipped, so the array may be empty, or hold the role, the
        // sub-role, or both in that order.
        JsonArray roleIds = new JsonArray();
        if (LoginApi.getRoleId() != -1) {
            roleIds.add(LoginApi.getRoleId());
        }
        if (LoginApi.getSubRoleId() != -1) {
            roleIds.add(LoginApi.getSubRoleId());
        }

        param.setRoles(roleIds);

        LoginModel.getNet(context)
                .forgetPassword(param, new RpcService.Callback<BaseLoginSuccessResponse>() {
                    @Override
                    public void onSuccess(BaseLoginSuccessResponse baseLoginSuccessResponse) {
                        handleResponse(baseLoginSuccessResponse);
                    }

                    // This is not an override. The raw RpcService callback brings no shared error
                    // handling, so this method does the null check, the errno branching and the
                    // tracking itself.
                    public void handleResponse(BaseLoginSuccessResponse response) {
                        ((VerifyChoiceView) view).hideLoading();
                        // A null body is reported as a network error and returns before the
                        // tracking event.
                        if (response == null) {
                            ((VerifyChoiceView) view).showErrorRes(R.string.login_unify_net_error);
                            return;
                        }

                        // 41004 goes to set-password, 41006 shows a dialog that leads back, 41012
                        // goes to email verification, and 41015 opens face verification. Any other
                        // errno clears the entered code and shows the server text, or the generic
                        // network message when that text is empty.
                        switch (response.errno) {

                            case 41004:
                                onLoginState(LoginState.STATE_SET_PWD);
                                break;

                            case 41006:
                                showVerifyExceptionDialog();
                                break;
                            case 41012:
                                onLoginState(LoginState.STATE_VERIFY_EMAIL);
                                break;
                            case 41015:
                                ((VerifyChoiceView) view).showFaceVerify();
                                break;

                            default:
                                ((VerifyChoiceView) view).clearCode();
                                ((VerifyChoiceView) view).showError(
                                        StringHelper.isEmpty(response.error)
                                                ? context.getString(R.string.login_unify_net_error)
                                                : response.error
                                );
                                break;
                        }
                        // This event fires for every non-null response, including the 41004 path,
                        // so only its errno field tells the outcomes apart.
                        new TrackEvent("tone_p_x_login_fail_sw")
                                .add("errno", response.errno)
                                .send();
                    }

                    // A transport failure hides loading and shows the generic network error, with
                    // no tracking event.
                    @Override
                    public void onFailure(IOException e) {
                        ((VerifyChoiceView) view).hideLoading();
                        ((VerifyChoiceView) view).showErrorRes(R.string.login_unify_net_error);
                    }
                });
    }

    @Override
    public List<VerifyChoice> getVerifyChoices() {
        // The list is built once and cached. Later calls return the same list, so a change in
        // restriction or retrieve settings after the first call is not reflected.
        if (verifyChoices == null) {
            verifyChoices = super.getVerifyChoices();
            // Choice 2 (retrieve) is appended after the inherited choices only when the login
            // state is not restricted and LoginApi does not hide retrieval.
            if (!LoginState2.getInstance().isRestricted() && !LoginApi.isRetrieveHidden()) {
                verifyChoices.add(new VerifyChoice(2,
                        context.getString(R.string.login_unify_choice_retrieve)));
            }
        }
        return verifyChoices;
    }

    /**
     * Shows a status-exception dialog whose single button sends the view back with goBack(0).
     */
    private void showVerifyExceptionDialog() {
        ((VerifyChoiceView) view).showDialog(context.getString(R.string.login_unify_verify_dialog_status_exception_title),
                context.getString(R.string.login_unify_verify_dialog_status_exception_message),
                context.getString(R.string.login_unify_verify_dialog_know_button),
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        ((VerifyChoiceView) view).goBack(0);
                    }
                });
    }

    /**
     * This only navigates; the network work happens in submitVerify.
     */
    @Override
    public void next() {
        ((VerifyChoiceView) view).goNext();
    }
}
