/*
 * Ends the local login session and informs the server, analytics and logout listeners, then
 * refreshes the available login types. Sign-off is fire-and-forget: the session is cleared and
 * listeners are notified at once, without waiting for the server, whose reply is only logged.
 * Afterwards a login-type request runs and, on success, stores the type list and its time in the
 * session.
 */
package com.didi.unifylogin.business;

import android.content.Context;

import com.didi.unifylogin.api.LoginState2;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.LoginTypeParam;
import com.didi.unifylogin.base.net.pojo.request.SignOffParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.LoginTypeResponse;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.listener.LoginListenerRegistry;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.TrackEvent;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class LogoutManager {

    /** 以"被其他端踢下线"为原因退出登录 */
    public void logout(final Context context) {
        // This fixed reason string is sent to the server as the sign-off reason and also logged.
        logoutWithReason(context, "kickOffbyOther");
    }

    /**
     * 退出登录：通知服务端、清除本地会话、通知监听者，并重新获取登录方式。
     */
    public void logoutWithReason(final Context context, String reason) {
        // When not logged in, nothing is sent, tracked, cleared or announced.
        if (!LoginState2.getInstance().isLogin()) {
            LoginLog.log("loginOut but cur is not login");
            return;
        }

        // The token is read here, before clearLoginInfo runs below, so the sign-off request still
        // carries the outgoing session's token.
        SignOffParam param = new SignOffParam(context, LoginScene.SCENE_LOGINOUT.getSceneNum())
                .setToken(LoginSession.getInstance().getToken())
                .setReason(reason);
        LoginModel.getNet(context).signOff(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The reply is only logged; a server-side sign-off error does not bring the local
                // session back.
                handleLogoutResponse(baseResponse);
            }

            private void handleLogoutResponse(BaseResponse baseResponse) {
                LoginLog.log("loginOut respone " + baseResponse.errno);
            }

            @Override
            public void onFailure(IOException e) {
                LoginLog.log("loginOut failure: " + e.getMessage());
            }
        });

        TrackEvent trackEvent = new TrackEvent("pub_pas_login_log_out_sw");
        trackEvent.send();

        // Runs before the listeners, so they observe the session after it has been cleared.
        LoginSession.getInstance().clearLoginInfo();

        // 通知外部已退出
        for (LoginListeners.LogoutListener listener : LoginListenerRegistry.getLogoutListeners()) {
            listener.onLogout();
        }

        LoginLog.logImportant("LoginOutManager", "loginOut , reason is : " + reason);

        // 退出后，立马走一次getLoginType
        fetchLoginType(context);
    }

    /**
     * Requests the login-type list; failures and a nonzero errno are only logged and leave the
     * stored list unchanged.
     */
    private void fetchLoginType(final Context context) {
        LoginTypeParam param = new LoginTypeParam(context);
        LoginModel.getNet(context).getLoginType(param, new RpcService.Callback<LoginTypeResponse>() {
            @Override
            public void onSuccess(LoginTypeResponse loginTypeResponse) {
                handleLoginTypeResponse(loginTypeResponse);
            }

            private void handleLoginTypeResponse(LoginTypeResponse loginTypeResponse) {
                // A null response is ignored without logging.
                if (loginTypeResponse == null) {
                    return;
                }
                if (loginTypeResponse.errno != 0) {
                    LoginLog.logWithTag("LoginOutManager", "loginOut - getLoginType response " + loginTypeResponse.errno);
                } else {
                    LoginLog.logWithTag("LoginOutManager", "loginOut - getLoginType success " + loginTypeResponse.errno);
                    // List and time are stored together only when errno is 0, so both always come
                    // from the same response.
                    LoginSession.getInstance().setLoginTypeList(loginTypeResponse.getLoginTypeList());
                    LoginSession.getInstance().setLoginTypeTime(loginTypeResponse.getTime());

                }
            }

            @Override
            public void onFailure(IOException e) {
                LoginLog.logWithTag("LoginOutManager", "loginOut - getLoginType failure " + e.getMessage());
            }
        });
    }
}
