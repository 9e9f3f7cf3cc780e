// Stand-in for the unify-login SDK's session query service (com.didi.unifylogin.api.LoginStoreApi).
package com.didi.unifylogin.api;

import com.didi.unifylogin.store.LoginSession;

public class LoginStoreApi implements ILoginStoreApi {
    @Override
    public String getToken() {
        return LoginSession.getInstance().getToken();
    }

    @Override
    public long getUid() {
        return LoginSession.getInstance().getUid();
    }

    @Override
    public String getPhone() {
        return LoginSession.getInstance().getCell();
    }
}
