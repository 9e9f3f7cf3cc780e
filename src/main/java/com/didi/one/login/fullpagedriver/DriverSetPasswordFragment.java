/*
 * Driver version of the set-password screen. It inflates its own layout and passes the password
 * field, toggle icon and submit view ids to the base class. It starts the screen in the toggled
 * state and wraps submission in a non-cancellable progress dialog.
 */
package com.didi.one.login.fullpagedriver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.didi.one.login.fullpagedriver.base.SetPasswordBaseFragment;
import com.didi.one.login.log.LoginLogger;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.view.DialogHelper;

public class DriverSetPasswordFragment extends SetPasswordBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LoginLogger.log("SetPasswordFragment4Driver ---------> onCreateView");

        View v1 = inflater.inflate(R.layout.one_login_layout_f_set_pwd_full_page_driver, container, false);

        initViews(v1, R.id.et_password, R.id.iv_pwd_mode, R.id.tv_set_pwd);

        // Clicks the toggle once when passwordVisible is false, so the base class's click handler
        // sets the screen's starting state.
        if (!passwordVisible) {
            passwordToggleIcon.callOnClick();
        }
        return v1;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordInput.requestFocus();
    }


    @Override
    protected void onSubmitStart() {
        super.onSubmitStart();
        // The dialog is shown only while the fragment is attached, because getString and
        // getActivity need an attached fragment.
        if (isAdded()) {
            DialogHelper.showDialog(getActivity(), getString(R.string.one_login_str_pwd_setting), false);
        }
    }

    @Override
    protected void onSetPasswordEnd() {
        super.onSetPasswordEnd();
        // Closes the dialog opened in onSubmitStart once the base class reports that submission
        // has ended.
        DialogHelper.dismissDialog();
    }

}
