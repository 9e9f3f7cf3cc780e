/*
 * Static entry points through which a host app configures and drives the login SDK. setupSdk must
 * run first: it stores the application context, installs config and listener providers, and copies
 * the LoginParams values into LoginStore and LoginConfig. After that, the query methods (login
 * state, role, identity) read LoginStore. startLogin, goToDriverLogin and goToChangePassword hand
 * off to a view model or launch a screen. The saved context is shared static state, and setTicket
 * skips its phone-history save until setupSdk has set it.
 */
package com.didi.one.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.didi.one.login.api.callback.LoginCallback;
import com.didi.one.login.config.AppIdProvider;
import com.didi.one.login.config.LoginConfig;
import com.didi.one.login.log.LogManager;
import com.didi.one.login.session.SessionHolder;
import com.didi.one.login.fullpagedriver.ChangePassword4DriverActivity;
import com.didi.one.login.fullpagedriver.FullPage4DriverLoginActivity;
import com.didi.one.login.model.PasswordVerifyModel;
import com.didi.one.login.param.DriverLoginParam;
import com.didi.one.login.store.CountryRuleManager;
import com.didi.one.login.store.FurtherAuthListener;
import com.didi.one.login.store.LoginFinishListener;
import com.didi.one.login.store.LoginListeners2;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.util.DeviceIdUtil;
import com.didi.one.login.util.PhoneHistory;
import com.didi.sdk.config.ConfigManager;
import com.didi.sdk.config.ConfigProvider;
import com.didi.sdk.util.SystemUtil;

public class LoginFacade {

    /**
     * Application context kept in a static field; it stays null until setupSdk runs and is
     * replaced by each later setupSdk call.
     */
    private static Context appContext;

    /**
     * A non-empty token counts as logged in; a null or empty token from LoginStore yields false.
     */
    public static boolean isLoggedIn() {
        String ticket = LoginStore.getToken();
        boolean isLogin = false;
        if (!TextUtils.isEmpty(ticket)) {
            isLogin = true;
        }

        return isLogin;
    }

    public static void setupSdk(Context context, LoginParams params) {
        ConfigProvider provider = ConfigManager.getInstance().getProvider();
        // A provider is installed only when none exists, so one the host has already set is left
        // in place.
        if (provider == null) {
            initSdkPermissions();
        }

        // Runs before the LoginStore calls below, so the disk cache and the network context are
        // prepared before source, role and country code are written.
        initContext(context);
        //  net
        com.didi.one.login.net.LoginConfig.setDevModeListener(params.getDevModeListener());

        // The app id is fixed at 810000 whatever the params hold; LoginConfig.getAppId returns it
        // as is because it is above 0, and getLanguageTag maps it to "zh-HK".
        LoginConfig.setAppIdProvider(new AppIdProvider() {
            @Override
            public int getAppId() {
                return 810000;
            }
        });
        // If this provider is null, LoginConfig's getters fall back to their defaults, such as ""
        // for the user id and "soso" for the channel.
        LoginConfig.setUserInfoProvider(params.getUserInfoProvider());

        //  session listener
        SessionHolder.setListener(params.getSessionListener());
        //  log
        LogManager.getInstance().setLogPrinter(params.getLogPrinter());

        LoginStore.getInstance().setSource(params.getSource());

        // The environment value is stored as the role, which getLoginType later returns.
        LoginStore.getInstance().setRole(params.getEnvironment());
        LoginStore.getInstance().setVerifyType(params.getSceneType());

        // CountryRuleManager derives the country code from the context, and LoginStore caches it
        // for getUserIdentity.
        LoginStore.setCountryCode(CountryRuleManager.getInstance().getCountryCode(context));
    }

    private static void initSdkPermissions() {
        ConfigManager.getInstance().setProvider(new ConfigProvider() {
            @Override
            public String[] getKeys() {
                // The business id every PersistentCache dir name starts with (login's own dir is exempt).
                return new String[] {
                        "framework-"};
            }
        });
    }

    /**
     * Stores the context statically and hands it to each helper that needs it; a later call
     * replaces it in all of them.
     */
    private static void initContext(Context context) {
        appContext = context;
        LoginStore.ensureDiskCache(appContext);
        SystemUtil.init(appContext);
        DeviceIdUtil.setContext(appContext);
        com.didi.one.login.net.LoginConfig.setContext(appContext);
    }

    /**
     * Each call builds a new PasswordVerifyModel; the callback is attached before verifyPassword
     * starts so results can reach it.
     */
    public static void startLogin(Context context, String phoneNum, LoginCallback callback) {
        PasswordVerifyModel viewModel = new PasswordVerifyModel();
        viewModel.setCallback(callback);

        viewModel.verifyPassword(context, phoneNum);
    }

    public static void goToDriverLogin(Context context, DriverLoginParam param) {
        Log.d("LoginFacade", "[go2LoginActivityForDriver]");

        Intent intent = new Intent(context, FullPage4DriverLoginActivity.class);
        Bundle bundle = new Bundle();
        // With a null param the screen starts with no extras at all, not with an empty Bundle.
        if (param != null) {
            bundle.putSerializable("key_driver_login_param", param);
            intent.putExtras(bundle);
        }

        // Android requires the new-task flag when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goToChangePassword(Context context, LoginListeners2.LoginStateCallback callback) {
        Log.d("LoginFacade", "[go2ChangePasswordForDriver]");
        // The callback lives in a static field of the activity, so it must be set before launch,
        // and a later call replaces an earlier one.
        ChangePassword4DriverActivity.setResultCallback(callback);
        Intent intent = new Intent(context, ChangePassword4DriverActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void logout() {
        Log.d("LoginFacade", "[loginOut]");
        clearSession();
        LoginStore.getInstance().logout();
    }

    private static void clearSession() {

    }

    public static int getLoginType() {
        return LoginStore.getInstance().getRole();
    }

    public static boolean isVerified() {
        return LoginStore.getInstance().isDoubleIdentity();
    }

    public static boolean hasPendingAuth() {
        return LoginStore.getInstance().isPasswordSet();
    }

    public static void setFurtherAuthListener(FurtherAuthListener listener) {
        LoginStore.getInstance().setFurtherAuthListener(listener);
    }

    public static void setLoginFinishListener(LoginFinishListener listener) {
        LoginStore.getInstance().setLoginFinishListener(listener);
    }

    /**
     * Concatenates country code and phone with no separator; a null part appears as the text
     * "null" through Java string concatenation.
     */
    public static String getUserIdentity() {
        return LoginStore.getCountryCode() + LoginStore.getPhone();
    }

    public static void setTicket(String ticket) {
        // The value always goes to LoginStore.checkCacheDirName; the PhoneHistory save happens
        // only after setupSdk has stored a context.
        LoginStore.checkCacheDirName(ticket);
        if (appContext != null) {
            PhoneHistory.savePhone(ticket, appContext);
        }
    }

    public static String getCountryCode() {
        return LoginStore.getUid();
    }
}
