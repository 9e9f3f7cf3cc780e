/*
 * Drives the change-phone screen. On start it applies a title and subtitle from the login config
 * when they are non-empty. On submit it compares the entered number with the current cell from the
 * same config: a matching number only shows a toast asking for a new phone, while a different one
 * is stored on the messenger from createMessenger() and the flow moves to STATE_NEW_CODE.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.presenter.BasePresenter2;
import com.didi.unifylogin.base.view.ToastUtils;
import com.didi.unifylogin.presenter.ability.ChangePhoneContract;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneNumberUtils;
import com.didi.unifylogin.view.ability.ChangePhoneView;

/**
 * 更换手机号
 */
public class ChangePhonePresenter extends BasePresenter2<ChangePhoneView>
        implements ChangePhoneContract {

    public ChangePhonePresenter(ChangePhoneView view, Context context) {
        super(view, context);
    }

    @Override
    public void onStart() {
        super.onStart();
        String oldCode = LoginApi.getConfig(messenger)
                .getChangePhoneTitle(context);
        // A null or empty config value leaves the view's existing title untouched; the subtitle
        // check below follows the same rule.
        if (!TextUtils.isEmpty(oldCode)) {
            view.setTitleText(oldCode);
        }

        String newCode = LoginApi.getConfig(messenger)
                .getChangePhoneSubTitle(context);
        if (!TextUtils.isEmpty(newCode)) {
            view.setSubTitleText(newCode);
        }

    }

    @Override
    public void checkNewPhone() {
        String newCell = PhoneNumberUtils.trimSpaces(view.getInputCell());

        String oldPhone = LoginApi.getConfig(messenger).getCurrentCell(
                context);

        // A null current cell never matches, so any input proceeds. Otherwise the trimmed input
        // must equal the stored cell exactly to be rejected.
        if (oldPhone != null && oldPhone.equals(newCell)) {
            ToastUtils.show(context, context.getString(R.string.login_unify_str_input_new_phone));
        } else {
            // The cell is set before the state change so that it is already on the messenger when
            // STATE_NEW_CODE is handled.
            createMessenger().setCell(newCell);
            onLoginState(LoginState.STATE_NEW_CODE);
        }
    }
}
