/*
 * Submits a verification code to bind a new cell number and routes the user by the server errno.
 * submit clears the session id and calls setCell with overwrite on. setCell reads the code from
 * the view and the cell, code type and country id from the shared messenger, and picks either
 * access-token or auth-token credentials. The response either finishes with RESULT_OK, switches
 * login state, raises a listener event, or opens a confirm dialog whose OK button repeats setCell
 * with overwrite off. The remaining methods supply the verify view's choice list, cell and code
 * type from the messenger.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.SetCellResponse;
import com.didi.unifylogin.listener.LoginListenerRegistry;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.event.EventParams;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.utils.callback.BaseNetCallback;
import com.didi.unifylogin.utils.choice.ChoiceItem;
import com.didi.unifylogin.view.ability.VerifyView;

import java.util.ArrayList;
import java.util.List;

public class SetCellPresenter extends BaseVerifyPresenter {

    public SetCellPresenter(VerifyView view, Context context) {
        super(view, context);
    }

    @Override
    public void submit() {
        //设置手机号
        messenger.setSessionId(null);
        // trackResult is false here, so the real-name result event is sent only by callers that
        // pass true.
        setCell(false, true);
    }


    @Override
    public void setCell(boolean trackResult, boolean isOverwrite) {
        view.showLoading(null);
        // The typed code goes onto the messenger first and is read back into the param, so the
        // request and the messenger hold the same code.
        messenger.setVerifyCode(view.getInputText());
        String accessToken = messenger.getAccessToken();
        boolean hasCell = !TextUtils.isEmpty(accessToken);
        SetCellParam setCellParam = new SetCellParam(context, getSceneId())
                .setOverwrite(isOverwrite)
                .setNeedCheck(true)
                .setNewCell(messenger.getCell())
                .setCode(messenger.getVerifyCode())
                .setCodeType(messenger.getCodeType())
                .setCountryId(messenger.getCountryId())
                .setTicket(LoginSession.getInstance().getTicket())
                ;
        // A non-empty access token is sent with a blank auth token; otherwise the messenger's auth
        // token is sent with a blank access token, so the two are never both filled from the
        // messenger.
        if (hasCell) {
            setCellParam.setAccessToken(messenger.getAccessToken());
            setCellParam.setAuthToken("");
        } else {
            setCellParam.setAccessToken("");
            setCellParam.setAuthToken(messenger.getAuthToken());
        }

        LoginModel.getInstance(context).setCell(setCellParam, new BaseNetCallback<SetCellResponse>(view) {
            @Override
            protected boolean checkResponse(SetCellResponse setCellResponse) {
                // Loading is hidden before any branch, so every response that reaches
                // checkResponse ends the loading shown at the top of setCell, including the
                // default failure.
                view.hideLoading();
                if (trackResult) {
                    new TrackEvent("tone_p_x_real_name_auth_result_sw")
                            .add("errno", setCellResponse.errno)
                            .send();
                }

                new TrackEvent("pub_phoechange_new_sms_result_sw")
                        .add("errno", setCellResponse.errno)
                        .send();
                // Each listed errno returns true. An unlisted code calls onSubmitFailed and
                // returns false, leaving further handling to BaseNetCallback.
                switch (setCellResponse.errno) {
                    case 0:
                        // The session cell is updated from the messenger before the screen
                        // finishes, so the new number is in LoginSession once RESULT_OK is
                        // delivered.
                        LoginSession.getInstance().setCell(messenger.getCell());
                        view.finishWithResult(Activity.RESULT_OK);
                        return true;

                    case 41000:
                        onLoginState(LoginState.STATE_CODE);
                        return true;

                    case 41030:
                        messenger.setSessionId(setCellResponse.sessionId);
                        notifyCellChanged(setCellResponse.sessionId,
                                setCellResponse.accessToken);
                        return true;

                    // Errno 41018 and 41023 both store the server prompt on the messenger before
                    // switching state, and differ only in the target state.
                    case 41018:
                        messenger.setPrompt(setCellResponse.prompt);
                        onLoginState(LoginState.STATE_CONFIRM_SNATCH);
                        return true;

                    case 41017:
                        // Prefers the response text and falls back to its error message when the
                        // text is null or empty; the chosen string becomes the dialog message.
                        String text;
                        if (TextUtils.isEmpty(setCellResponse.text)) {
                            text = setCellResponse.error;
                        } else {
                            text = setCellResponse.text;
                        }
                        showChangePhoneConfirm(text);
                        return true;

                    case 41023:
                        messenger.setPrompt(setCellResponse.prompt);
                        onLoginState(LoginState.STATE_SETCELL_ERROR);
                        return true;

                    // The cert info is taken from the prompt, and both are stored before moving to
                    // STATE_PRE_CERTIFICATION.
                    case 41033:
                        messenger.setCertInfo(setCellResponse.prompt.getCertInfo());
                        messenger.setPrompt(setCellResponse.prompt);
                        onLoginState(LoginState.STATE_PRE_CERTIFICATION);
                        return true;

                    case 41076:
                        onLoginState(LoginState.STATE_CHECK_IDENTITY);
                        return true;

                    default:
                        ((VerifyView) view).onSubmitFailed();
                        return false;
                }
            }
        });
    }

    /**
     * 将会话信息通过事件通知监听方
     */
    private void notifyCellChanged(String sessionId, String pageName) {
        // Called from the 41030 branch: listeners receive the session id as channel and the access
        // token as page name under event code 400001.
        EventParams eventParams = new EventParams();
        eventParams.setChannel(sessionId);
        eventParams.setPageName(pageName);
        eventParams.setCode(400001);
        LoginListenerRegistry.getInstance().notifyEvent(eventParams, new LoginListeners.EventCallback() {});
    }

    /**
     * 确认更换手机号的弹框
     */
    private void showChangePhoneConfirm(String title) {
        view.showDialog(context.getString(R.string.login_unify_confirm_set_phone), title,
                context.getString(R.string.login_unify_dialog_change_btn),
                context.getString(R.string.login_unify_str_cancel_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming resends with isOverwrite false and trackResult false. The
                        // input is not cleared on this path, so setCell reads the same code from
                        // the view again.
                        setCell(false, false);
                        new TrackEvent(
                                "pub_change_phone_number_popconfirmok_ck").send();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only clears the input and sends a track event; no request is
                        // made.
                        view.clearInput();
                        new TrackEvent(
                                "pub_change_phone_number_popconfirmcancel_ck").send();
                    }
                });

        new TrackEvent("pub_change_phone_number_popconfirm_sw").send();
    }

    @Override
    public List<ChoiceItem> getChoices() {
        // The list is built once and cached in choices. The voice option with id 1 is added only
        // when the messenger reports voice support, so the list can stay empty.
        if (choices == null) {
            choices = new ArrayList<>();
            if (messenger.isVoiceSupported()) {
                choices.add(new ChoiceItem(1, context.getString(R.string.login_unify_choice_voice)));
            }
        }
        return choices;
    }

    /**
     * getCode returns the messenger's cell, not a code, and getRemain returns the messenger's code
     * type, which setType overwrites.
     */
    @Override
    public String getCode() {
        return messenger.getCell();
    }

    @Override
    public int getRemain() {
        return messenger.getCodeType();
    }

    @Override
    public void setType(int type) {
        messenger.setCodeType(type);
    }
}
