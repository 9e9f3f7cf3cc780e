// Stand-in for the unify-login SDK's function service (com.didi.unifylogin.api.ILoginFunctionApi).
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.listener.LoginListeners;

public interface ILoginFunctionApi {
    void verifyPassword(Context context, String password, LoginListeners.VerifyPasswordListener listener);

    void requestBizStatus(Context context);
}
