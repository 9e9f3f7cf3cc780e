/*
 * Declares the passenger payment manager contract. Callers register a Callback for the outcome,
 * forward their onActivityResult calls, may install an Interceptor, and call release when they are
 * done.
 */
package com.didi.universal.pay.onecar.manager;

import android.content.Intent;

import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.UniversalViewModel;

/**
 * 通用支付乘客端对外接口API
 */
public interface IUniversalPayPsngerManager {

    /**
     * Installed through setInterceptor; implementations are handed business errors with the
     * failing Action, view models and result intents.
     */
    public static interface Interceptor {
        boolean shouldIntercept();

        boolean onBizError(IUniversalPayBizManager.Action action, com.didi.universal.pay.sdk.net.model.Error error);

        void showViewModel(UniversalViewModel model);

        void handleIntent(Intent intent);

        void handleIntentWithCode(Intent intent, int resultCode);
    }

    /**
     * Outcome listener; the launchers in UniversalPayAPI call exactly one of these two methods
     * each time the launched screen returns a result.
     */
    public static interface Callback {
        void onSuccess();

        void onFailure();
    }

    /**
     * 支付结果回调
     */
    public void addCallBack(IUniversalPayPsngerManager.Callback callback);

    /**
     * 当activity或者fragment调用异步接口的时候，需要将数据反馈给IUniversalPayPsngerManager,这个接口在activity或则fragment在接受result情况下被调用
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 需要主动释放IUniversalPayPsngerManager资源的时候调用
     */
    public void release();

    /**
     * 获取业务类
     */
    public IUniversalPayBizManager getBusinessManager();

    /**
     * 设置拦截器
     */
    public void setInterceptor(Interceptor interceptor);
}
