package com.didi.universal.pay.onecar.view.interfaces;

/** Callbacks of the cashier views; each page handles the ones it shows, the rest do nothing. */
public interface PrepayActionListener {
    default void onCloseClick() {}
    default void onGuarantyClick() {}
    default void onGuarantySecondBtnClick() {}
    default void onPayClick() {}
    default void onProtocolClick() {}
    default void onSecondBtnClick() {}
    default void trackEvent(java.lang.String omegaKey) {}
    default void onCreditGuaranteeClick() {}
    default void onPreGuarantyClick() {}
    default void onPayInfoRequest() {}
    default void onAgreementClick() {}
    default void onPayMethodChanged(int id, boolean checked) {}
    default void onGuarantyChanged(int id) {}
    default void onCouponSwitch(int id, int type, java.lang.String url) {}
    default void onOmegaEvent(java.lang.String event) {}
    default void onClose() {}
    default void onEnterprisePay(int id, java.lang.String url) {}
    default void onFeeItemClick(java.lang.String feeType, java.lang.String feeName, java.lang.String url) {}
}
