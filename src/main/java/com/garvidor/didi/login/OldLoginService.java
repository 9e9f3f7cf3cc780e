/*
 * Adapts the login SDK facade to the app's LoginSdkService interface, connecting SDK setup, the
 * driver login page, logout, password change, code verification and session checks to app-side
 * config and logging. login hands the SDK its environment resolver, session listener and log
 * printer through setupSdk. launchLogin registers the finish and further-auth listeners before it
 * opens the login page, so both are in place when that page calls back. On finish, the SDK's phone
 * and token go to LoginRequestManager and MainActivity opens. checkLoginValid reads ImConfig's
 * ticket, token and driver id, and logs the SDK out when they are unusable.
 */
package com.garvidor.didi.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.one.login.LoginFacade;
import com.didi.one.login.LoginParams;
import com.didi.one.login.api.callback.LoginCallback;
import com.didi.one.login.log.LogPrinter;
import com.didi.one.login.session.Session;
import com.didi.one.login.session.SessionListener;
import com.didi.one.login.net.DevModeListener;
import com.didi.one.login.param.DriverLoginParam;
import com.didi.one.login.store.FurtherAuthListener;
import com.didi.one.login.store.LoginFinishListener;
import com.didi.one.login.store.LoginListeners2;
import com.didi.one.login.view.DialogHelper;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.app.ActivityLifecycleFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.LoadingHelper;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.main.MainActivity;
import com.garvidor.didi.ui.dialog.TravelOrderLockDialog;
import com.garvidor.didi.util.ApiUrlConfig;
import com.garvidor.didi.util.WebUtils;
import com.garvidor.didi.util.helper.LoginConfirmHelper;

/**
 * 处理司机登录UI的接口实现类
 */
class OldLoginService implements LoginSdkService {

    @Override
    public void login(final Context context) {
        // Each setter in this chain adds one hook to the parameters: environment resolution,
        // session-change handling and log forwarding.
        LoginFacade.setupSdk(context,
                new LoginParams().setEnvironment(2).setSceneType(0).setDevModeListener(new DevModeListener() {
                    @Override
                    public DevModeListener.LoginEnvironment getLoginEnvironment() {
                        // The environment is chosen by exact string match on the configured
                        // passport URL. Three fixed URLs map to Release, Debug and PreRelease. Any
                        // other value, including null, falls through to Undefine, because the
                        // constant is the receiver of equals.
                        String passportUrl = ApiUrlConfig.getPassportUrl();
                        if ("https://passport-hk.example/passport/login/".equals(passportUrl)) {
                            return DevModeListener.LoginEnvironment.Release;
                        } else if ("http://passport-hk.qatest.example:80/passport/login/".equals(passportUrl)) {
                            return DevModeListener.LoginEnvironment.Debug;
                        } else if ("https://prepassport.example/passport/login/".equals(passportUrl)) {
                            return DevModeListener.LoginEnvironment.PreRelease;
                        } else {
                            return DevModeListener.LoginEnvironment.Undefine;
                        }
                    }
                }).setSessionListener(new SessionListener() {
                    @Override
                    public void onSessionChanged(Session session) {
                        // A null session is ignored. Otherwise the session token is used as the
                        // address to open, and when it is empty the configured "serv_standard_url"
                        // entry is used instead.
                        if (session != null) {
                            String protocolUrl = session.getToken();
                            if (StringUtils.isEmpty(protocolUrl)) {
                                protocolUrl = ApiUrlConfig.getConfiguredUrl("serv_standard_url");
                            }
                            WebUtils.openWebView(AppContextHolder.getApplication(), "", protocolUrl, false);
                        }
                    }
                }).setLogPrinter(new LogPrinter() {

                    @Override
                    public void print(String log) {
                        // Every SDK log line is forwarded into the app's SDK log channel.
                        Logger.getInstance().logSdk(log);
                    }
                }));
    }

	/**
	 * 展示修改密码页面，覆盖显示在当前界面
	 */
	@Override
	public void updatePassword(Context context) {
		Logger.getInstance().logTagged("OldLoginSdkServiceImpl", "in OldLoginSdkServiceImpl updatePassword ");
		Logger.getInstance().logInfo("in OldLoginSdkServiceImpl updatePassword ");
		// On success, a bundle holding the localized password_modify text under "login_out_text"
		// is handed to the activity lifecycle facade. On cancel, nothing happens.
		LoginFacade.goToChangePassword(context, new LoginListeners2.LoginStateCallback() {
			
			@Override
			public void onSuccess() {
				Bundle bundle = new Bundle();
				bundle.putString("login_out_text", AppContextHolder.getApplication().getResources().getString(R.string.password_modify));
				ActivityLifecycleFacade.getInstance().onSaveInstanceState(bundle);
			}
			
			@Override
			public void onCancel() {
			}
		});
	}

    /**
     * 退出登录
     */
    @Override
    public void logout() {
        LoginFacade.logout();
    }

    @Override
    public boolean checkLoginValid() {
        // exit becomes true when the local credentials count as logged out, and the method returns
        // its negation.
        boolean exit = false;
        // Without pending auth the method reports invalid at once, which also skips the SDK logout
        // below.
        if (!LoginFacade.hasPendingAuth()) {
            return false;
        }
        // 如果不存在token或ticket,则返回未登录状态
        if (StringUtils.isEmpty(ImConfig.getInstance().getDriverTicket())
                || StringUtils.isEmpty(ImConfig.getInstance().getUserToken())) {
            exit = true;
        }

        // The remote toggle adds a stricter rule. For example, with both ticket and token present
        // but driver id 0, the result is false only while the toggle allows; with the toggle off
        // it is true.
        if (ApolloClient.getToggle("driver_login_uid_judge").allow()) {
            // 开关打开时，UID 为 0 也视为未登录
            if (exit || ImConfig.getInstance().getDriverIdNumber() == 0) {
                exit = true;
            }
        }

        if (exit) {
            // 本地登录信息无效时，同时退出登录SDK
            if (LoginFacade.isLoggedIn()) {
                LoginFacade.logout();
            }
        }

        return !exit;
    }

    @Override
    public void launchLogin() {
        // This is registered before goToDriverLogin further down, so it already exists when the
        // login page finishes.
        LoginFacade.setLoginFinishListener(new LoginFinishListener() {
            // The cached business id is read with a default of -1, and that default is what gets
            // passed when no value is stored.
            @Override
            public void onLoginFinish(Activity lastPageNameAfterLogin) {
                // The signed-in passport session (uid, phone, ticket) becomes the app's session,
                // which MainActivity and checkLoginValid read.
                LoginRequestManager.login(LoginFacade.getCountryCode(), com.didi.one.login.store.LoginStore.getPhone(),
                        com.didi.one.login.store.LoginStore.getToken(),
                        com.garvidor.didi.config.DriverCache.getInstance().getInt("driver_business_id", -1));

                // The Activity handed to the callback is both the Intent's context and the caller
                // of startActivity. overridePendingTransition follows startActivity directly, as
                // Android requires for the slide animation to apply.
                Intent intent = new Intent();
                intent.setClass(lastPageNameAfterLogin, MainActivity.class);

                lastPageNameAfterLogin.startActivity(intent);
                lastPageNameAfterLogin.overridePendingTransition(com.didi.pay.R.anim.one_login_anim_right_slide_in,
                        com.didi.pay.R.anim.one_login_anim_left_side_out);

                //登录成功 生成每天一次登录打点
                reportLoginEvent();
            }
        });

        // 处理跳转登陆逻辑
        LoginFacade.setFurtherAuthListener(new FurtherAuthListener() {
            @Override
            public void onFurtherAuth(String ticket, final com.didi.one.login.store.LoginResultCallback callback) {
                // The SDK's further-auth request is bridged to the app's own request. The SDK's
                // ticket and user identity go to LoginRequestManager, and its error or success is
                // relayed back to the SDK callback. A null callback drops the result.
                LoginRequestManager.getInstance().requestFurtherAuth(LoginFacade.getCountryCode(),// String
                        // country
                        ticket,// String ticket
                        LoginFacade.getUserIdentity(),// int identity
                        new LoginSdkService.LoginResultCallback() {

                            @Override
                            public void onError(int errCode, String errMsg) {
                                if (callback != null) {
                                    callback.onFailure(errCode, errMsg);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        });
            }
        });

        // The agreement text is the same for every region, but the link differs. Where RegionUtils
        // reports Hong Kong or Taiwan, "service_agreement_url" is used; everywhere else it is
        // "serv_standard_url".
        DriverLoginParam param = new DriverLoginParam();
        //GL&国际化
        Context mContext = AppContextHolder.getApplication();
        //设置登录同意协议字样
        param.setLawStr(mContext.getString(R.string.login_serve_rule_common_login));
        //设置登录页面同意协议地址
        if (RegionUtils.isAnyHongKong("hongkong", "taiwan")) {
            param.setLawUrl(ApiUrlConfig.getConfiguredUrl("service_agreement_url"));
        } else {
            param.setLawUrl(ApiUrlConfig.getConfiguredUrl("serv_standard_url"));
        }

        // A SecurityException from starting the login page is logged and swallowed, so launchLogin
        // returns normally with no page shown.
        try {
            LoginFacade.goToDriverLogin(mContext, param);
        } catch (SecurityException e) {
            Logger.getInstance().logInfo("java.lang.SecurityException: Not allowed to start old login activity!");
        }
    }

    /**
     * The key is the driver phone, then "_login_", then the yyyyMMdd date. Repeated logins on one
     * day therefore produce the same key, and it changes only when the date does.
     */
    private void reportLoginEvent() {
        //生成登录日志
        String loginDay = TimeUtil.formatTime(TimeUtil.currentTime(), "yyyyMMdd");
        String keyName = ImConfig.getInstance().getDriverPhone() + "_login_" + loginDay;
        Logger.getInstance().logEvent("login", keyName);
    }

    @Override
    public void verifyPhoneCode(Context context, final TravelOrderLockDialog dialog, String pwd, final LoginConfirmHelper.ConfirmCallback callback) {
        // A null dialog, context or callback, or an empty pwd, makes the call a no-op, with no
        // loading indicator shown.
        if (dialog == null || StringUtils.isEmpty(pwd) || callback == null || context == null) {
            return;
        }
        // Loading is dismissed in both result branches below, so either outcome closes it.
        LoadingHelper.getInstance().showLoading(context, false, 0);

        // The SDK call uses the dialog's context, not the context argument, which only hosts the
        // loading indicator.
        LoginFacade.startLogin(dialog.getContext(), pwd, new LoginCallback() {
            @Override
            public void onSuccess() {
                LoadingHelper.getInstance().dismissLoading();
                // The dialog closes before the confirm callback runs.
                dialog.dismiss();
                callback.onConfirmed();
            }

            @Override
            public void onError(int i, String errMsg) {
                LoadingHelper.getInstance().dismissLoading();
                // On failure the input is cleared and the SDK's message is shown. If that message
                // is empty, the localized lock error text is shown instead. The dialog is not
                // dismissed.
                dialog.clearInput();

                if (!StringUtils.isEmpty(errMsg)) {
                    dialog.showMessage(errMsg, true);
                } else {
                    dialog.showMessage(dialog.getContext().getString(R.string.dialog_travel_order_list_lock_msg_error), true);
                }
            }
        });
    }

    @Override
    public int getLoginType() {
        return LoginFacade.getLoginType();
    }

    @Override
    public boolean isLogin() {
        // This reports the SDK's verified state, which is a separate check from the isLoggedIn
        // call used in checkLoginValid.
        return LoginFacade.isVerified();
    }

    @Override
    public void setAccountName(String phone) {
        // The phone value is passed straight to setTicket, which saves it in the phone history:
        // that history must be loaded first (the login page loads it; a stored session skips it).
        com.didi.one.login.util.PhoneHistory.loadPhoneHistory(AppContextHolder.getApplication());
        LoginFacade.setTicket(phone);
    }

    @Override
    public void modifyPhone(Context context) {
        // Calling this always throws IllegalStateException; no page is opened.
        throw new IllegalStateException("modify phone number button should be hidden!");
    }

    @Override
    public void closeLoginView() {
        DialogHelper.dismissDialog();
    }

}
