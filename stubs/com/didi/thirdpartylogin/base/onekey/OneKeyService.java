// Stand-in for the carrier one-key login SDK (com.didi.thirdpartylogin.base.onekey). No carrier
// service answers here: the phone is never fetched and every request fails.
package com.didi.thirdpartylogin.base.onekey;

import android.app.Activity;

import com.didi.thirdpartylogin.base.ThirdPartyListener;
import com.didi.thirdpartylogin.base.ThirdPartyLogin;

public class OneKeyService extends ThirdPartyLogin {

    private OneKeyListener listener;

    public OneKeyService(String channel) {
        super(channel);
    }

    @Override
    public boolean isOneKey() {
        return true;
    }

    public boolean isSupported() {
        return false;
    }

    public boolean isAutoToOneKey() {
        return false;
    }

    public boolean isPreGetPhone() {
        return false;
    }

    public boolean isGettingPhone() {
        return false;
    }

    public OneKeyPhoneModel getPhoneModel() {
        return null;
    }

    public AuthInfo getAuthInfo() {
        return null;
    }

    public void setListener(OneKeyListener listener) {
        this.listener = listener;
    }

    public void addPreGetPhoneListener(OneKeyListener listener) {
        if (listener != null) {
            listener.onPreGetPhone(false, "no carrier service");
        }
    }

    public void requestAuth(OneKeyListener listener) {
        if (listener != null) {
            listener.onFail(-1, "no carrier service");
        }
    }

    public void login(Activity activity, ThirdPartyListener listener) {
        onLoginStart(activity, listener);
    }

    public static class AuthInfo {
        private final String token;

        public AuthInfo(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
