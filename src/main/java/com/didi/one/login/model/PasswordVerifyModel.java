/*
 * Builds the login flow's password check in two asynchronous requests: it fetches an RSA public
 * key for the stored phone number, then sends the password encrypted with that key back for
 * verification. The server's pubkey and rsakey are persisted through LoginStore before the
 * password is encrypted. Server errors reach the callback with their errno, transport failures
 * with -1 and a localized message, and success with onSuccess().
 */
package com.didi.one.login.model;

import android.content.Context;
import android.util.Log;

import com.didi.one.login.api.callback.LoginCallback;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.Callback;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.RsaUtil;

public class PasswordVerifyModel {

    /**
     * Read each time a response arrives, not when the request starts, so whichever callback is set
     * at that moment gets the result; when it is null, results are dropped.
     */
    private LoginCallback callback;

    /**
     * Returns this so calls can chain, e.g. new
     * PasswordVerifyModel().setCallback(cb).verifyPassword(ctx, pwd).
     */
    public PasswordVerifyModel setCallback(LoginCallback callback) {
        this.callback = callback;
        return this;
    }

    public void verifyPassword(final Context context, final String password) {
        GetPublicKeyParam param = GetPublicKeyParam.create(context, LoginStore.getPhone());
        LoginStore.getInstance().fetchPublicKey(param, new Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                // errno arrives as a string; zero means success, and a null or non-numeric value
                // makes Integer.valueOf throw NumberFormatException inside this callback.
                int errno = Integer.valueOf(responseInfo.getErrno());
                if (errno != 0) {
                    if (callback != null) {
                        callback.onError(errno, responseInfo.getError());
                    }
                } else {
                    String pubkey = responseInfo.getPubkey();
                    String rsakey = responseInfo.getRsakey();

                    // Both keys are stored before encryption is attempted, so they stay saved even
                    // when encryption then fails.
                    LoginStore.getInstance().putString(context, "pubkey", pubkey);
                    LoginStore.getInstance().putString(context, "rsakey", rsakey);
                    String pwd = null;
                    try {
                        pwd = RsaUtil.encrypt(pubkey, password);
                    } catch (Exception e) {
                        // On an encryption failure the exception is only logged and the method
                        // returns, so neither submitVerify nor the callback runs.
                        Log.d("PasswordVerifyModel", e.getMessage(), e);
                        return;
                    }
                    submitVerify(pwd, rsakey, context);

                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    // Transport failures use code -1, which cannot clash with the zero success
                    // errno, plus the localized network-failure text.
                    callback.onError(-1, context.getString(R.string.one_login_str_net_work_fail));
                }
            }
        });
    }

    /**
     * Second step, run only after a key fetch with errno 0; pwd is the RSA ciphertext, and rsakey
     * is sent back with it.
     */
    private void submitVerify(String pwd, String rsakey, final Context context) {

        // Cell and ticket are read from LoginStore when this request is built, not when
        // verifyPassword was called.
        PasswordVerifyParam param = new PasswordVerifyParam(context)
                .setCell(LoginStore.getPhone()).setPassword(pwd)
                .setRsakey(rsakey)
                .setTicket(LoginStore.getToken());
        LoginStore.getInstance().passwordVerify(context, param, new Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                int errno = Integer.valueOf(responseInfo.getErrno());
                if (errno != 0) {
                    if (callback != null) {
                        callback.onError(errno, responseInfo.getError());
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onError(-1, context.getString(R.string.one_login_str_net_work_fail));
                }
            }
        });
    }
}
