package com.didi.payment.auth.open.api;

public interface VerifyApi {
    void fetchChannelList(java.lang.String appSource, int unifiedProductId, boolean isNeedBusiness, int price, com.didichuxing.foundation.rpc.RpcService.Callback<com.didi.payment.auth.api.verify.bean.VerifyBean> callback);
    void bindChannel(int channelId, com.didichuxing.foundation.rpc.RpcService.Callback<com.didi.payment.auth.api.verify.bean.BindUrlBean> callback);
    void verifyIdentity(int channelId, int unifiedProductId, int authType, java.lang.String backUrl, com.didichuxing.foundation.rpc.RpcService.Callback<com.didi.payment.auth.api.verify.bean.IdentityBean> callback);
    void verifyIdentityByProduct(int channelId, int unifiedProductId, com.didichuxing.foundation.rpc.RpcService.Callback<com.didi.payment.auth.api.verify.bean.IdentityBean> callback);
}
