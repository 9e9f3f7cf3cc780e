// Stand-in for the unify-login SDK's session facade (com.didi.unifylogin.api.LoginState2). The
// driver app signs in through com.didi.one.login, so the session answered here is that store's.
package com.didi.unifylogin.api;

import android.text.TextUtils;

import com.didi.one.login.store.LoginStore;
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
     * The SDK's verify-code page is not part of this app, so the request fails at once.
     */
    public void verifyCode(VerifyCodeParam param, LoginListeners.VerifyCodeListener listener) {
        if (listener != null) {
            listener.onFail();
        }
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
