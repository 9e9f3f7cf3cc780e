// Stand-in for the unify-login SDK's obfuscated user-info accessor (com.didi.unifylogin.api.o):
// o.b() is the signed-in user, o.b().b() that user's phone.
package com.didi.unifylogin.api;

public final class o {

    private o() {
    }

    /** null while nobody is signed in. */
    public static User b() {
        return LoginState2.getInstance().isLogin() ? new User() : null;
    }

    public static final class User {
        public String b() {
            LoginState2.UserInfo info = LoginState2.getUserInfo();
            return info == null ? null : info.getPhone();
        }
    }
}
