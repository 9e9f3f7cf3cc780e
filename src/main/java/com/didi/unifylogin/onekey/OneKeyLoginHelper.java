/*
 * Static helpers around the one-key login service that ThirdPartyManager supplies. Methods that
 * need the service fetch it again on each call and treat a null service as unavailable: the phone
 * getters return null, the provider name is empty and login shows an error. Availability means the
 * service's phone model yields a non-empty phone. Login reports a missing service, an unsupported
 * service and a failed authorization the same way, by hiding loading and showing the token error
 * string.
 */
package com.didi.unifylogin.onekey;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.ThirdPartyListener;
import com.didi.thirdpartylogin.base.ThirdPartyManager;
import com.didi.thirdpartylogin.base.onekey.OneKeyListener;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.OneKeyService;
import com.didi.unifylogin.base.view.contract.LoginBaseView;

/**
 * 一键登录相关的通用Helper类
 */
public class OneKeyLoginHelper {

    /**
     * Static, so one value is shared by every caller in the process; setLastErrorCode overwrites
     * it.
     */
    private static int lastErrorCode;

    /**
     * 向一键登录服务发起请求
     */
    public static void prepareOneKey(final LoginBaseView view, Context context) {
        final OneKeyService oneKeyService = ThirdPartyManager.getOneKeyService();
        if (oneKeyService != null) {
            oneKeyService.requestAuth(new OneKeyListener() {
            });
        }
    }

    /**
     * 获取用于展示的OneKey号码model
     */
    public static OneKeyPhoneModel getOneKeyPhoneModel() {
        final OneKeyService oneKeyService = ThirdPartyManager.getOneKeyService();
        // Null when there is no service; otherwise whatever the service's phone model is.
        return oneKeyService != null ? oneKeyService.getPhoneModel() : null;
    }

    /**
     * 获取用于展示的OneKey号码
     */
    public static String getOneKeyPhone() {
        final OneKeyService oneKeyService = ThirdPartyManager.getOneKeyService();
        // Null when the service or its phone model is missing.
        return oneKeyService != null && oneKeyService.getPhoneModel() != null ? oneKeyService.getPhoneModel().getPhone() : null;
    }

    /**
     * 一键登录服务是否可用
     */
    public static boolean isOneKeyAvailable() {
        // False when there is no service, no phone model, or a null or empty phone.
        return !TextUtils.isEmpty(getOneKeyPhone());
    }

    /**
     * set one key login api callback.
     */
    public static void setOneKeyListener(final OneKeyListener mResultListener) {
        OneKeyService oneKeyService = ThirdPartyManager.getOneKeyService();
        // A null listener is ignored rather than clearing one already set.
        if (oneKeyService != null && mResultListener != null) {
            oneKeyService.setListener(mResultListener);
        }
    }

    public static String getOneKeyProviderName() {
        OneKeyService oneKeyService = ThirdPartyManager.getOneKeyService();
        // The empty string stands for no service, so callers never receive null here.
        return oneKeyService != null ? oneKeyService.getName() : "";
    }

    public static boolean isOneKeyProvider(String loginType) {
        // Exact, case-sensitive match against two login type names; null gives false.
        return "oneKeyAli".equals(loginType) || "oneKeyCL".equals(loginType);
    }

    /**
     * 记录本次一键登陆的错误码
     *
     * @param lastErrorCode 错误码
     */
    public static void setLastErrorCode(int lastErrorCode) {
        OneKeyLoginHelper.lastErrorCode = lastErrorCode;
    }


    /**
     * 发起一键登录：没有一键登录服务或授权失败时，结束加载并提示
     */
    public static void login(final LoginBaseView view, final Context context) {
        OneKeyService oneKeyService = ThirdPartyManager.getOneKeyService();
        // A missing service and an unsupported service both take the same path as a failed login
        // below.
        if (oneKeyService == null || !oneKeyService.isSupported()) {
            view.hideLoading();
            view.showError(context.getString(R.string.login_unify_onekey_get_token_error));
            return;
        }
        oneKeyService.login(view.getHostActivity(), new ThirdPartyListener() {
            @Override
            public void onFailure(Exception e) {
                view.hideLoading();
                view.showError(context.getString(R.string.login_unify_onekey_get_token_error));
            }
        });
    }

    public static void startLogin(LoginBaseView view, Context context) {
        // Goes straight to login with the same arguments.
        login(view, context);
    }
}
