package com.didi.universal.pay.onecar.manager;

public interface OneCarManager {
    void onActivityResult(int requestCode, int resultCode, android.content.Intent data);
    void release();
    void setInterceptor(com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager.Interceptor interceptor);
    void addCallBack(com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager.Callback callback);
    com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager getBusinessManager();
}
