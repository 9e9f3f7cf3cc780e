// Stand-in for the unify-login SDK's action service (com.didi.unifylogin.api.LoginActionApi).
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.business.LogoutManager;

public class LoginActionApi implements ILoginActionApi {
    @Override
    public void logout(Context context) {
        new LogoutManager().logout(context);
    }
}
