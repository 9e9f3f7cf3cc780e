/*
 * Coupon view contract: registers a CouponViewCallback and redraws the view from a
 * DidipayCouponInfo.
 */
package com.didi.didipay.pay.view;

import com.didi.didipay.pay.listenter.CouponViewCallback;
import com.didi.didipay.pay.model.DidipayCouponInfo;

public interface ICouponView extends IPayBaseView{
    void addListener(CouponViewCallback listener);
    void update(DidipayCouponInfo couponInfo);
}
