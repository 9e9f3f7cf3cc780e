// Stand-in for the unify-login SDK's session facade (com.didi.unifylogin.api.LoginState2). The
// driver app signs in through com.didi.one.login, so the session answered here is that store's.
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.one.login.store.LoginStore;
import com.didi.unifylogin.base.view.VerifyCodeActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.event.VerifyCodeParam;

public final class LoginState2 {

    private static final LoginState2 INSTANCE = new LoginState2();

    private LoginState2() {
    }

    public static LoginState2 getInstance() {
        return INSTANCE;
    }

    public static LoginInfo getLoginInfo() {
        return new LoginInfo();
    }

    /** null while nobody is signed in. */
    public static UserInfo getUserInfo() {
        return INSTANCE.isLogin() ? new UserInfo() : null;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(LoginStore.getToken());
    }

    public boolean isNewUser() {
        return !LoginStore.getInstance().isPasswordSet();
    }

    public boolean isRestricted() {
        return false;
    }

    public boolean isExtraState() {
        return false;
    }

    /**
     * Opens the SDK's verify-code page over the caller's screen; the listener hears the checked
     * number and code, or onFail when there is no screen to open it from.
     */
    public void verifyCode(VerifyCodeParam param, LoginListeners.VerifyCodeListener listener) {
        if (param == null || param.getContext() == null) {
            if (listener != null) {
                listener.onFail();
            }
            return;
        }
        VerifyCodeActivity.setListener(listener);
        Intent intent = new Intent(param.getContext(), VerifyCodeActivity.class);
        if (!(param.getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        param.getContext().startActivity(intent);
    }

    public static final class LoginInfo {
        public boolean isLoggedIn() {
            return INSTANCE.isLogin();
        }

        public String getToken() {
            return LoginStore.getToken();
        }

        public String getUid() {
            return LoginStore.getUid();
        }
    }

    public static final class UserInfo {
        public String getPhone() {
            return LoginStore.getPhone();
        }

        public String getUid() {
            return LoginStore.getUid();
        }
    }
}
