package com.garvidor.didi.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.config.DriverCache;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.model.TokenResponse;
import com.garvidor.didi.tnet.ApiRequest;
import com.garvidor.didi.tnet.ApiRequest.RequestBuilder;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.tnet.TheOneNetClient;
import com.garvidor.didi.ui.dialog.TravelOrderLockDialog;
import com.garvidor.didi.util.helper.LoginConfirmHelper;

/**
 * Entry to the driver's login: sets up the login SDK, opens the login page, and signs the driver
 * in to the app server with the ticket the SDK returns.
 */
public class LoginRequestManager {

    /**
     * Name of the intent extra (or link query parameter) that asks StartActivity to log in.
     */
    public static final String EXTRA_LOGIN_PARAM = "login_param";

    private static final LoginRequestManager INSTANCE = new LoginRequestManager();

    private final LoginSdkService loginService = new OldLoginService();

    private String pendingLoginParam;

    private LoginRequestManager() {
    }

    public static LoginRequestManager getInstance() {
        return INSTANCE;
    }

    public LoginSdkService getLoginService() {
        return loginService;
    }

    public void init(Application application) {
        loginService.login(application);
    }

    public boolean isLoggedIn() {
        return loginService.checkLoginValid();
    }

    /**
     * Restores a stored session: the stored account goes back into the login SDK and the business
     * the driver works in is kept.
     */
    public static void login(String driverId, String phone, String token, int businessId) {
        ImConfig config = ImConfig.getInstance();
        config.setDriverId(driverId);
        config.setDriverPhone(phone);
        config.setUserToken(token);
        DriverCache.getInstance().putInt("driver_business_id", businessId);
        getInstance().loginService.setAccountName(phone);
    }

    /**
     * Keeps the login parameter of an intent that arrives before the driver is logged in.
     */
    public void handleIntent(Intent intent) {
        String param = getLoginParam(intent);
        if (!StringUtils.isEmpty(param)) {
            pendingLoginParam = param;
        }
    }

    public String getPendingLoginParam() {
        return pendingLoginParam;
    }

    public String getLoginParam(Intent intent) {
        if (intent == null) {
            return null;
        }
        String param = intent.getStringExtra(EXTRA_LOGIN_PARAM);
        if (StringUtils.isEmpty(param)) {
            Uri data = intent.getData();
            if (data != null && data.isHierarchical()) {
                param = data.getQueryParameter(EXTRA_LOGIN_PARAM);
            }
        }
        return param;
    }

    public void startLogin(Intent intent, Activity activity) {
        handleIntent(intent);
        loginService.launchLogin();
        if (activity != null) {
            activity.finish();
        }
    }

    public void verifySmsCode(Activity activity, TravelOrderLockDialog dialog, String smsCode,
                              LoginConfirmHelper.ConfirmCallback callback) {
        loginService.verifyPhoneCode(activity, dialog, smsCode, callback);
    }

    /**
     * Signs the driver in to the app server with the login SDK's ticket. On success the server's
     * new ticket is stored and the callback told; any error goes to the callback as it came.
     */
    public void requestFurtherAuth(String country, final String ticket, String identity,
                                   final LoginSdkService.LoginResultCallback callback) {
        ApiRequest request = new RequestBuilder()
                .setApi("dAuthLogin")
                .addParam("country", country)
                .addParam("ticket", ticket)
                .addParam("identity", identity)
                .build();
        TheOneNetClient.getInstance().request(request, new ResponseListener<TokenResponse>() {
            @Override
            public void onSuccess(String tag, TokenResponse data) {
                ImConfig.getInstance().setDriverTicket(
                        data != null && !StringUtils.isEmpty(data.newticket) ? data.newticket : ticket);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String tag, NBaseResponse error) {
                if (callback != null) {
                    callback.onError(error != null ? error.getErrorCode() : -1,
                            error != null ? error.getErrorMessage() : null);
                }
            }
        });
    }
}
