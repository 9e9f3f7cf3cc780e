package com.garvidor.didi.login;

import android.content.Context;

import com.garvidor.didi.ui.dialog.TravelOrderLockDialog;
import com.garvidor.didi.util.helper.LoginConfirmHelper;

/**
 * 司机登录UI的接口
 */
public interface LoginSdkService {

    /**
     * Result of a sign-in step done against the app's own server.
     */
    interface LoginResultCallback {
        void onError(int errCode, String errMsg);

        void onSuccess();
    }

    void login(Context context);

    void updatePassword(Context context);

    void logout();

    boolean checkLoginValid();

    void launchLogin();

    void verifyPhoneCode(Context context, TravelOrderLockDialog dialog, String pwd, LoginConfirmHelper.ConfirmCallback callback);

    int getLoginType();

    boolean isLogin();

    void setAccountName(String phone);

    void modifyPhone(Context context);

    void closeLoginView();
}
