// Stand-in for the unify-login SDK's host activity (com.didi.unifylogin.base.view.AbsLoginBaseActivity):
// it follows the flow's state; the SDK's own pages are not part of this app.
package com.didi.unifylogin.base.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;

public abstract class AbsLoginBaseActivity extends FragmentActivity {

    private LoginState currentState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginSession.setContext(this);
    }

    public LoginState getCurrentState() {
        return currentState;
    }

    /** Moves the flow from one state to the next. */
    public void transform(LoginState from, LoginState to) {
        LoginLog.write("AbsLoginBaseActivity", from + " -> " + to);
        currentState = to;
    }
}
