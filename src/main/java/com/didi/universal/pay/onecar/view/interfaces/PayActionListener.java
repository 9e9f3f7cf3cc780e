package com.didi.universal.pay.onecar.view.interfaces;

/** Callbacks of the bill cashier view; each page handles the ones it shows, the rest do nothing. */
public interface PayActionListener {
    default void onCloseClick() {}
    default void onPayClick() {}
    default void trackEvent(java.lang.String omegaKey) {}
    default void onCouponClick(int couponPlanType, int couponType, java.lang.String url) {}
    default void onAddPayChannel(int channelId, java.lang.String url) {}
    default void onJumpClick(java.lang.String url) {}
    default void onSelectPayChannel(int channelId, boolean selected) {}
}
