// Stand-in for the unify-login SDK's listener contracts (com.didi.unifylogin.listener.LoginListeners).
package com.didi.unifylogin.listener;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.listener.event.EventParams;
import com.didi.unifylogin.listener.event.VerifyCodeModel;

public final class LoginListeners {

    private LoginListeners() {
    }

    /** Answer to a host check (a phone's roles, a login event); every method is optional. */
    public interface LoginListener {
        default void onSuccess() {
        }

        default void onFail(int errno, String error) {
        }
    }

    /** Answer to an event the SDK reports to the host; every method is optional. */
    public interface EventCallback {
        default void onSuccess() {
        }

        default void onFail() {
        }
    }

    public interface LogoutListener {
        void onLogout();
    }

    public interface VerifyPasswordListener {
        void onSuccess();

        void onFail(int errno, String error);
    }

    public interface VerifyCodeListener {
        void onSuccess(VerifyCodeModel verifyCodeModel);

        void onSuccess(FragmentActivity activity, String tel, String code);

        void onFail();

        void onActivityCreated(Activity activity);

        void onActivityDestroy();
    }

    /** The host's own check of a typed phone, in place of the server's gatekeeper. */
    public interface CheckPhoneListener {
        void onCheck(String phone, LoginListener listener);
    }

    /** The host's WhatsApp code channel. */
    public interface WhatsAppListener {
        boolean isEnabled();

        boolean isInstalled();
    }

    /** The host's handler of SDK events (face check, phone change, ...). */
    public interface EventListener {
        void onEvent(EventParams params, EventCallback callback);
    }
}
