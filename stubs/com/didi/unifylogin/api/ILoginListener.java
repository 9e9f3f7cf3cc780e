// Stand-in for the unify-login SDK's listener service (com.didi.unifylogin.api.ILoginListener).
package com.didi.unifylogin.api;

import com.didi.unifylogin.listener.LoginListeners;

public interface ILoginListener {
    void addLogoutListener(LoginListeners.LogoutListener listener);

    void removeLogoutListener(LoginListeners.LogoutListener listener);
}
