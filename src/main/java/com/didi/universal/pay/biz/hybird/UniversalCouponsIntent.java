package com.didi.universal.pay.biz.hybird;

import com.didi.universal.pay.sdk.web.WebActivityIntent;

/**
 * Opens the coupon / deduction page of the cashier in the pay web container.
 */
public class UniversalCouponsIntent extends WebActivityIntent {

    public void setWebUrl(String url) {
        putExtra("url", url);
        putExtra("proxy_class", getClass().getName());
    }
}
