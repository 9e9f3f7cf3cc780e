// Stand-in for the unify-login SDK's store (com.didi.unifylogin.store.LoginStore): the cached list of
// sign-in ways the server recommends and when it was fetched.
package com.didi.unifylogin.store;

import java.util.List;

public final class LoginStore {

    private static final LoginStore INSTANCE = new LoginStore();

    private volatile boolean loginTypeReady;
    private volatile List<String> loginTypeList;
    private volatile String loginTypeRequestTime;

    private LoginStore() {
    }

    public static LoginStore getInstance() {
        return INSTANCE;
    }

    public boolean isLoginTypeReady() {
        return loginTypeReady;
    }

    public void setLoginTypeReady(boolean ready) {
        this.loginTypeReady = ready;
    }

    public List<String> getLoginTypeList() {
        return loginTypeList;
    }

    public void setLoginTypeList(List<String> list) {
        this.loginTypeList = list;
    }

    /** "yyyy-MM-dd HH:mm:ss", as the server sent it. */
    public String getLoginTypeRequestTime() {
        return loginTypeRequestTime;
    }

    public void setLoginTypeRequestTime(String time) {
        this.loginTypeRequestTime = time;
    }
}
