/*
 * Handles the asynchronous getLoginType reply started by IssuedRecommendStrategy. Only a non-null
 * response with errno 0 writes to LoginStore and notifies the LoginListenerHolder listener. A
 * nonzero errno or an IOException is only logged, and a null response does nothing, so in those
 * cases the ready flag stays false as the strategy left it.
 */
package com.didi.unifylogin.strategy

import com.didi.unifylogin.callback.LoginListenerHolder
import com.didi.unifylogin.base.net.pojo.response.LoginTypeResponse
import com.didi.unifylogin.store.LoginStore
import com.didi.unifylogin.utils.LoginLog
import com.didichuxing.foundation.rpc.RpcService

import java.io.IOException

class LoginTypeCallback : RpcService.Callback<LoginTypeResponse> {
    override fun onSuccess(response: LoginTypeResponse?){
        if (response != null) {
            if (response.errno != 0) {
                LoginLog.write(IssuedRecommendStrategy.TAG, "expired and retry - getLoginType response ${response.errno}")
            }else {
                LoginLog.write(IssuedRecommendStrategy.TAG, "expired and retry - getLoginType success ${response.errno}")
                // List and time are stored before ready is set and the listener runs; the stored
                // time is what isLoginTypeExpired later measures the one hour from.
                LoginStore.getInstance().setLoginTypeList(response.getLoginTypeList())
                LoginStore.getInstance().setLoginTypeRequestTime(response.getTime())
                LoginStore.getInstance().setLoginTypeReady(true)
                var callback: LoginListenerHolder.LoginCallback? = LoginListenerHolder.getListener()
                if (callback != null) {
                    callback.onLoginReady()
                }
            }
        }
    }

    override fun onFailure(e: IOException?) {
        LoginLog.write(IssuedRecommendStrategy.TAG, "expired and retry - getLoginType failure ${e?.message}")
    }
}
