/*
 * Declares the business-service calls: refreshing business status and the navigation ID list, and
 * verifying a password through a result listener.
 */
package com.didi.unifylogin.business;

import android.content.Context;

import com.didi.unifylogin.listener.LoginListeners;

/**
 * 请求bizStatus相关接口的Service
 */

public interface BizService {
    /**
     * 请求业务方状态和导航ID列表
     */
    void requestBizStatus(Context context);

    void verifyPassword(Context context, String password, LoginListeners.VerifyPasswordListener listener);
}
