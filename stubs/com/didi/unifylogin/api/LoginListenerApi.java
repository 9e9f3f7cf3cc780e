// Stand-in for the unify-login SDK's listener service (com.didi.unifylogin.api.LoginListenerApi).
package com.didi.unifylogin.api;

import com.didi.unifylogin.listener.LoginListenerRegistry;
import com.didi.unifylogin.listener.LoginListeners;

public class LoginListenerApi implements ILoginListener {
    @Override
    public void addLogoutListener(LoginListeners.LogoutListener listener) {
        LoginListenerRegistry.addLogoutListener(listener);
    }

    @Override
    public void removeLogoutListener(LoginListeners.LogoutListener listener) {
        LoginListenerRegistry.removeLogoutListener(listener);
    }
}
