/*
 * Decides whether the cached login-type list can be reused, then always hands control to
 * NewUserRecommendStrategy. The ready flag in LoginStore is cleared first and set again either at
 * once, when a list exists and is fresh, or later by LoginTypeCallback once the network reply
 * succeeds; the next strategy runs without waiting for that reply.
 */
package com.didi.unifylogin.strategy

import com.didi.unifylogin.base.model.LoginModel
import com.didi.unifylogin.base.net.pojo.request.LoginTypeParam
import com.didi.unifylogin.store.LoginStore

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 下发的登录方式推荐：
 * 缓存的loginType一小时内有效则直接使用，否则重新请求；之后总是执行下一个策略
 */
class IssuedRecommendStrategy(helper: RecommendManager) : RecommendStrategy(helper) {

    companion object {
        const val TAG: String = "IssuedRecommendStrategy"
    }

    override fun doStrategy() {
        LoginStore.getInstance().setLoginTypeReady(false)
        var sugTypeList = LoginStore.getInstance().getLoginTypeList()
        if (sugTypeList != null && !isLoginTypeExpired()) {
            LoginStore.getInstance().setLoginTypeReady(true)
        } else {
            val loginTypeParam = LoginTypeParam(activity.baseContext)
            LoginModel.getNet(activity.baseContext).getLoginType(loginTypeParam, LoginTypeCallback())
        }
        nextStrategy()
    }

    override fun nextStrategy() {
        var strategy = NewUserRecommendStrategy(manager)
        strategy.doStrategy()
    }

    // 缓存的loginType请求时间超过一小时即视为过期
    private fun isLoginTypeExpired(): Boolean {
        var oldTimeStr: String? = LoginStore.getInstance().getLoginTypeRequestTime();
        // A missing or empty request time counts as expired, so the list is fetched again.
        if (oldTimeStr.isNullOrEmpty()) {
            return true;
        }
        var currentTime = System.currentTimeMillis()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val date = sdf.parse(LoginStore.getInstance().getLoginTypeRequestTime())
        val oldTime = date.time
        var elapsed = currentTime - oldTime
        // The limit is 3,600,000 ms: a time stored as 10:00:00 with the clock at 10:30:00 gives
        // 1,800,000 elapsed, so the cached list is still used.
        if (elapsed < 1 * 60 * 60 * 1000 ) {
            return false
        }
        return true
    }
}
