/*
 * Actions a main payment view asks its handler for: opening the card list, coupon and protocol
 * pages, refreshing coupon or change data, fetching coupon info, and paying.
 */
package com.didi.didipay.pay.listenter;

import com.didi.didipay.pay.model.DidipayCouponInfo;

public interface MainViewCallback extends BaseViewCallback {
    void gotoCardListPage();

    void gotoCouponPage(DidipayCouponInfo couponInfo);

    void updateCouponPage(DidipayCouponInfo couponInfo);

    void updateChangeInfo(String tradeId);

    void openProtocolPage(String url);

    void doPay();

    void getCouponInfo();
}
