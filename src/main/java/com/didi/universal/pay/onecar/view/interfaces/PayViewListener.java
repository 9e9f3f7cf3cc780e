package com.didi.universal.pay.onecar.view.interfaces;

/** Callbacks of the cashier views; each page handles the ones it shows, the rest do nothing. */
public interface PayViewListener {
    default void onCloseClick() {}
    default void onPayClick() {}
    default void onTrackEvent(java.lang.String event) {}
    default void onAboveFeeClick(java.lang.String event) {}
    default void onOmegaEvent(java.lang.String event) {}
    default void onMessageClick(java.lang.String event) {}
    default void onPayMethodChecked(int id, boolean checked) {}
    default void onEnterpriseClick(int type, java.lang.String url) {}
    default void onOpenUrl(java.lang.String event) {}
    default void onCouponClick(int coupon, int channel, java.lang.String url) {}
}
