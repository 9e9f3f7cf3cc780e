// Stand-in for the unify-login SDK's function service (com.didi.unifylogin.api.LoginFunctionApi).
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.business.BizService;
import com.didi.unifylogin.business.BizServiceImpl;
import com.didi.unifylogin.listener.LoginListeners;

public class LoginFunctionApi implements ILoginFunctionApi {
    private final BizService bizService = new BizServiceImpl();

    @Override
    public void verifyPassword(Context context, String password, LoginListeners.VerifyPasswordListener listener) {
        bizService.verifyPassword(context, password, listener);
    }

    @Override
    public void requestBizStatus(Context context) {
        bizService.requestBizStatus(context);
    }
}
