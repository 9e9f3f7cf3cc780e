/*
 * Checks an SMS code for the messenger's cell. submit stores the view's input on the messenger,
 * sends the cell and code through LoginModel.verifyCode, and handles the result in a plain
 * Callback. Errno 0 saves the returned access token on the messenger and finishes with RESULT_OK.
 * A null response, a non-zero errno or an IO failure hides loading and shows an error. onStart may
 * replace the subtitle from config, and the choice and code-type methods serve the verify view.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.VerifyCodeParam;
import com.didi.unifylogin.base.net.pojo.response.VerifyCodeResponse;
import com.didi.unifylogin.utils.choice.ChoiceItem;
import com.didi.unifylogin.view.ability.VerifyView;
import com.didichuxing.foundation.rpc.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 验证码校验
 */
public class VerifyCodePresenter extends BaseVerifyPresenter {

    public VerifyCodePresenter(VerifyView view, Context context) {
        super(view, context);
    }

    @Override
    public void onStart() {
        super.onStart();
        String subTitle = LoginApi.getConfig(messenger).getVerifyCodeSubTitle(context);
        if (!TextUtils.isEmpty(subTitle)) {
            view.setSubTitle(subTitle);
        }
    }

    @Override
    public void submit() {
        sendVerifyCode();
    }

    /**
     * 校验验证码
     */
    private void sendVerifyCode() {
        // The input is written to the messenger and read back, so the request and the messenger
        // agree on the code.
        messenger.setVerifyCode(view.getInputText());

        String cell = messenger.getCell();
        String code = messenger.getVerifyCode();

        view.showLoading(null);
        VerifyCodeParam verifyCodeParam = new VerifyCodeParam(context, messenger.getScene())
                .setCell(cell)
                .setCode(code)
        ;
        LoginModel.getInstance(context).verifyCode(verifyCodeParam, new Callback() {
            @Override
            public void onSuccess(Object o) {
                handleVerifyCodeResponse((VerifyCodeResponse) o);
            }

            public void handleVerifyCodeResponse(VerifyCodeResponse response) {
                view.hideLoading();
                // A null response is reported as a network error, after loading is already hidden.
                if (response == null) {
                    view.showError(R.string.login_unify_net_error);
                    return;
                }


                // A non-zero errno shows the server error text when present, otherwise the network
                // error string, and clears the input so a new code can be typed.
                if (response.errno != 0) {
                    view.showError(TextUtils.isEmpty(response.error) ? context.getString(R.string.login_unify_net_error) :
                            response.error);

                    view.clearInput();
                } else {
                    // SetCellPresenter.setCell reads an access token from its messenger and, when
                    // it is non-empty, sends it in place of the auth token.
                    messenger.setAccessToken(response.access_token);
                    view.finishWithResult(Activity.RESULT_OK);
                }
            }

            // An IO failure hides loading and shows the same network error as a null response.
            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError(R.string.login_unify_net_error);

                e.printStackTrace();
            }
        });
    }


    @Override
    public List<ChoiceItem> getChoices() {
        // The list is built once and cached; the voice option is added only when the messenger
        // reports voice support.
        if (choices == null) {
            choices = new ArrayList<>();
            if (messenger.isVoiceSupported()) {
                choices.add(new ChoiceItem(1, context.getString(R.string.login_unify_choice_voice)));
            }
        }
        return choices;
    }


    /**
     * Returns the messenger's cell rather than a code; getRemain and setType read and write the
     * messenger's code type.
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
