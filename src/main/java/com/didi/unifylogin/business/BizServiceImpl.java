/*
 * Implements the business service by building requests from the shared login session and sending
 * them through the login network model. Password verification sends the password encrypted or
 * plain and maps the asynchronous reply onto the listener. Status refresh hands off to the loader.
 */
package com.didi.unifylogin.business;

import android.content.Context;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.api.LoginState2;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.VerifyPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.store.LoginSession;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.PasswordEncoder;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class BizServiceImpl implements BizService {
    @Override
    public void verifyPassword(final Context context, String password, final LoginListeners.VerifyPasswordListener listener) {
        // The cell and token are read from the session at call time, so the request checks the
        // password of whoever is logged in at that moment.
        VerifyPasswordParam param = new VerifyPasswordParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum())
                .setCell(LoginSession.getInstance().getCell())
                .setToken(LoginSession.getInstance().getToken());
        // With encryption on, the request carries encrypt flag 1 plus the encoded password;
        // otherwise the raw password is sent and setEncrypt is never called.
        if (LoginApi.isEncryptPassword()) {
            param.setEncrypt(1).setPassword(PasswordEncoder.encrypt(context, password));
        } else {
            param.setPassword(password);
        }
        LoginModel.getNet(context).verifyPassword(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseModel) {
                handleVerifyResponse(baseModel, listener);
            }

            @Override
            public void onFailure(IOException e) {
                if (listener != null) {
                    // Transport failures reach the listener as code -1 with a localized
                    // network-error message.
                    listener.onFail(-1, context.getString(R.string.login_unify_net_error));
                }
            }
        });
    }

    /**
     * Server errno 0 counts as success; any other errno is forwarded with the server's error text.
     * With a null listener the reply is dropped.
     */
    private void handleVerifyResponse(BaseResponse baseModel, LoginListeners.VerifyPasswordListener listener) {
        if (baseModel.errno != 0) {
            if (listener != null) {
                listener.onFail(baseModel.errno, baseModel.error);
            }
        } else {
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }


    @Override
    public void requestBizStatus(Context context) {
        LoginLog.log("requestBizStatus");
        // Business status needs the session token, so it is requested only while logged in.
        if (LoginState2.getInstance().isLogin()) {
            LoginLog.log("requestBizStatus all status");
            BizStatusLoader.loadAllBizStatus(context);
        }
        // The navigation ID list is requested whatever the login state; both requests are
        // asynchronous and independent of each other.
        BizStatusLoader.loadNavIdList(context);
    }
}
