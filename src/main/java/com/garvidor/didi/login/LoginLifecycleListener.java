package com.garvidor.didi.login;

import android.content.Context;
import android.os.Bundle;

import com.didichuxing.driver.sdk.app.ActivityLifecycleListener;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.util.ToastUtil2;

/**
 * The app's side of ActivityLifecycleFacade. The facade's method names stand for login actions:
 * onDestroy opens the login page in place of the open screens (the splash's
 * loginWithClearActivityStack, a web page's target_login_activity), isReady tells whether the
 * driver is logged in, onSaveInstanceState logs out (with the reason in login_out_text) and goes
 * back to the login page, onCreate takes a session from a web page, onAttach changes the password
 * and onDetach changes the phone number.
 */
@AutoRegister
public class LoginLifecycleListener implements ActivityLifecycleListener {

    private LoginSdkService service() {
        return LoginRequestManager.getInstance().getLoginService();
    }

    /**
     * Takes the session a web page hands over (extra_uid, extra_phone, extra_token).
     */
    @Override
    public void onCreate(Bundle session) {
        if (session == null) {
            return;
        }
        String uid = session.getString("extra_uid");
        String phone = session.getString("extra_phone");
        String token = session.getString("extra_token");
        ImConfig config = ImConfig.getInstance();
        if (uid != null && !uid.isEmpty()) {
            config.setDriverId(uid);
        }
        if (phone != null && !phone.isEmpty()) {
            config.setDriverPhone(phone);
            service().setAccountName(phone);
        }
        if (token != null && !token.isEmpty()) {
            config.setUserToken(token);
        }
    }

    @Override
    public void onDestroy() {
        RawActivity.killAllActivity();
        service().launchLogin();
    }

    @Override
    public boolean isReady() {
        return service().checkLoginValid();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        service().logout();
        ImConfig.getInstance().clearSession(false);
        String reason = outState != null ? outState.getString("login_out_text") : null;
        if (!StringUtils.isEmpty(reason)) {
            ToastUtil2.showInfo(reason);
        }
        onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        service().updatePassword(context);
    }

    @Override
    public void onDetach(Context context) {
        service().modifyPhone(context);
    }
}
