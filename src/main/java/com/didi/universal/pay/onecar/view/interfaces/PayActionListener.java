package com.didi.universal.pay.onecar.view.interfaces;

/** Callbacks of the cashier views; each page handles the ones it shows, the rest do nothing. */
public interface PayActionListener {
    default void onCloseClick() {}
    default void onPayClick() {}
    default void trackEvent(java.lang.String p0) {}
    default void onOpenUrl(java.lang.String url) {}
    default void onCouponClick(int couponPlanType, int couponType, java.lang.String url) {}
    default void onOmegaEvent(java.lang.String omegaKey) {}
    default void onClose() {}
    default void onEnterprisePayClick(int channelId, java.lang.String url) {}
    default void onPayMethodChanged(int payType, boolean isOpen) {}
    default void onAddPayChannel(int channelId, java.lang.String url) {}
    default void onJumpClick(java.lang.String url) {}
    default void onSelectPayChannel(int channelId, boolean selected) {}
}
