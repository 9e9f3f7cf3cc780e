// Stand-in for the unify-login SDK's listener contracts (com.didi.unifylogin.listener.LoginListeners).
package com.didi.unifylogin.listener;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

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
}
