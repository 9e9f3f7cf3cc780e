/*
 * Sends two independent asynchronous requests and stores their results in the shared login
 * session: all business statuses, which carry the session token, and the navigation ID list, which
 * does not. Failures and null responses are dropped silently, so the session keeps whatever it
 * held before.
 */
package com.didi.unifylogin.business;

import android.content.Context;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.GetAllBizStatusParam;
import com.didi.unifylogin.base.net.pojo.request.NavIdListParam;
import com.didi.unifylogin.base.net.pojo.response.AllBizStatusResponse;
import com.didi.unifylogin.base.net.pojo.response.NavIdListResponse;
import com.didi.unifylogin.store.LoginSession;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * 请求业务方状态和导航ID列表的工具类
 */

public class BizStatusLoader {

    public static void loadAllBizStatus(Context context) {
        GetAllBizStatusParam param = new GetAllBizStatusParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum());
        // The token is read at call time; BizServiceImpl calls this only while logged in.
        param.setToken(LoginSession.getInstance().getToken());
        LoginModel.getNet(context).getAllBizStatus(param, new RpcService.Callback<AllBizStatusResponse>() {
            @Override
            public void onSuccess(AllBizStatusResponse allBizStatusResponse) {
                handleAllBizStatus(allBizStatusResponse);
            }

            // A network failure is ignored, leaving any previously stored business status
            // untouched.
            @Override
            public void onFailure(IOException e) {

            }
        });
    }

    /**
     * A null response skips the update instead of clearing the stored status.
     */
    private static void handleAllBizStatus(AllBizStatusResponse allBizStatusResponse) {
        if (allBizStatusResponse != null) {
            LoginSession.getInstance().setBizStatus(allBizStatusResponse.getBizStatus());
        }
    }

    public static void loadNavIdList(Context context) {
        NavIdListParam param = new NavIdListParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum());
        LoginModel.getNet(context).getNavIdList(param, new RpcService.Callback<NavIdListResponse>() {
            @Override
            public void onSuccess(NavIdListResponse navIdListResponse) {
                handleNavIdList(navIdListResponse);
            }

            // As with business status, a failure leaves the stored navigation ID list as it was.
            @Override
            public void onFailure(IOException e) {
            }
        });
    }

    private static void handleNavIdList(NavIdListResponse navIdListResponse) {
        // The response's app data is stored as is; a null response changes nothing.
        if (navIdListResponse != null) {
            LoginSession.getInstance().setNavIdList(navIdListResponse.mAppData);
        }
    }

}
