package com.didi.universal.pay.onecar.view.interfaces;

/** Callbacks of the cashier views; each page handles the ones it shows, the rest do nothing. */
public interface GoodsListener {
    default void onGoodsDetailClick(com.didi.universal.pay.sdk.method.model.GoodList goodList) {}
    default void onGoodsSelectChanged(com.didi.universal.pay.sdk.method.model.GoodList goodList) {}
    default void onGoodsCheck(com.didi.universal.pay.sdk.method.model.GoodList item) {}
    default void onGoodsMore(com.didi.universal.pay.sdk.method.model.GoodList item) {}
    default void onGoodsMoreClick(com.didi.universal.pay.sdk.method.model.GoodList goodList) {}
    default void onGoodsCheckClick(com.didi.universal.pay.sdk.method.model.GoodList goodList) {}
}
