/*
 * Events a coupon view reports: open the usage rules, load more coupons from a start index, or
 * pick a coupon.
 */
package com.didi.didipay.pay.listenter;

import com.didi.didipay.pay.model.DidipayDiscount;

public interface CouponViewCallback extends BaseViewCallback {
    void gotoUseRule();

    void loadMoreCoupon(int startItem);

    void onCouponSelected(DidipayDiscount didipayDiscount);
}
