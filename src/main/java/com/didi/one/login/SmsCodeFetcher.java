/*
 * Requests an SMS verification code through LoginStore for the phone saved in PhoneHistory and
 * reports the outcome through FetchCallback. A failed request shows an error toast before the
 * callback is told, and on success the server response is passed on unchanged.
 */
package com.didi.one.login;

import android.content.Context;
import android.util.Log;

import com.didi.one.login.log.LoginLogger;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.Callback;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.PhoneHistory;
import com.didi.sdk.util.NetworkUtil;
import com.didi.sdk.util.ToastHelper;

/**
 * 获取验证码
 */
public class SmsCodeFetcher {


    /**
     * Requests an SMS code for the phone number saved in phone history. When offline it shows a
     * toast and returns without calling the callback, so callers must not wait on it.
     */
    public static void fetchSmsCode(final Context context, boolean newCheck, final FetchCallback callback) {
        // The phone is taken from PhoneHistory rather than from the caller.
        String phone = PhoneHistory.getPhone();
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastHelper.showInfo(context, R.string.one_login_str_net_work_fail);
            LoginLogger.log("doFetchCode !isNetworkConnected");
            return;
        }

        // newCheck is forwarded unchanged; the response arrives through the anonymous Callback
        // below.
        LoginStore.getInstance().fetchSmsCode(context, phone, 0, newCheck, new Callback<ResponseInfo>() {

            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                Log.d("CoreController", "fetchSMSCode onSuccess: " + responseInfo);
                // A null callback is allowed; the result is then only logged.
                if (callback != null) {
                    callback.onFetchSuccess(responseInfo);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d("CoreController", "fetchSMSCode onFail: " + throwable);
                // The failure toast is shown whether or not a callback was given.
                ToastHelper.showError(context, R.string.one_login_str_send_faild);
                if (callback != null) {
                    callback.onFetchFailed();
                }
            }
        });
    }


    /**
     * Implemented by callers to learn whether the code request succeeded; neither method runs when
     * the device is offline.
     */
    public interface FetchCallback {

        /**
         * 请求验证码网络回调成功
         *
         * @param info 返回信息
         */
        void onFetchSuccess(ResponseInfo info);

        void onFetchFailed();
    }
}
