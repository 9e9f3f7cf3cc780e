package com.didi.universal.pay.onecar.view.interfaces;

public interface GoodsListener {
    void onGoodsDetailClick(com.didi.universal.pay.sdk.method.model.GoodList p0);
    void onGoodsSelectChanged(com.didi.universal.pay.sdk.method.model.GoodList p0);
    void onGoodsCheck(com.didi.universal.pay.sdk.method.model.GoodList item);
    void onGoodsMore(com.didi.universal.pay.sdk.method.model.GoodList item);
    void onGoodsMoreClick(com.didi.universal.pay.sdk.method.model.GoodList goodList);
    void onGoodsCheckClick(com.didi.universal.pay.sdk.method.model.GoodList goodList);
}
