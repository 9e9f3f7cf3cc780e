// Stand-in for the unify-login SDK's page switcher (com.didi.unifylogin.base.flow.LoginStateDispatcher):
// hands a state change to the login activity that hosts the view.
package com.didi.unifylogin.base.flow;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.contract.LoginBaseView;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;

public final class LoginStateDispatcher {

    private LoginStateDispatcher() {
    }

    public static void dispatch(LoginState from, LoginState to, LoginBaseView view) {
        AbsLoginBaseActivity activity = view != null ? view.getLoginActivity() : null;
        if (activity == null) {
            LoginLog.write("LoginStateDispatcher", "no login activity for " + from + " -> " + to);
            return;
        }
        activity.transform(from, to);
    }
}
