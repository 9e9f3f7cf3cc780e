// Stand-in for the unify-login SDK's host listener registry (com.didi.unifylogin.listener.LoginListenerRegistry).
package com.didi.unifylogin.listener;

import com.didi.unifylogin.listener.event.EventParams;
import com.didi.unifylogin.utils.LoginLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LoginListenerRegistry {

    private static final LoginListenerRegistry INSTANCE = new LoginListenerRegistry();
    private static final List<LoginListeners.LogoutListener> LOGOUT_LISTENERS = new CopyOnWriteArrayList<>();
    private static LoginListeners.CheckPhoneListener checkPhoneListener;
    private static LoginListeners.WhatsAppListener whatsAppListener;
    private static LoginListeners.EventListener eventListener;

    private LoginListenerRegistry() {
    }

    public static LoginListenerRegistry getInstance() {
        return INSTANCE;
    }

    public static LoginListeners.CheckPhoneListener getCheckPhoneListener() {
        return checkPhoneListener;
    }

    public static void setCheckPhoneListener(LoginListeners.CheckPhoneListener listener) {
        checkPhoneListener = listener;
    }

    public static LoginListeners.WhatsAppListener getWhatsAppListener() {
        return whatsAppListener;
    }

    public static void setWhatsAppListener(LoginListeners.WhatsAppListener listener) {
        whatsAppListener = listener;
    }

    public static void setEventListener(LoginListeners.EventListener listener) {
        eventListener = listener;
    }

    public static void addLogoutListener(LoginListeners.LogoutListener listener) {
        if (listener != null) {
            LOGOUT_LISTENERS.add(listener);
        }
    }

    public static void removeLogoutListener(LoginListeners.LogoutListener listener) {
        LOGOUT_LISTENERS.remove(listener);
    }

    public static List<LoginListeners.LogoutListener> getLogoutListeners() {
        return LOGOUT_LISTENERS;
    }

    /** Hands an SDK event to the host; without a host listener the event fails. */
    public void notifyEvent(EventParams params, LoginListeners.EventCallback callback) {
        LoginListeners.EventListener listener = eventListener;
        if (listener != null) {
            listener.onEvent(params, callback);
        } else {
            LoginLog.write("LoginListenerRegistry", "no host event listener");
            if (callback != null) {
                callback.onFail();
            }
        }
    }
}
