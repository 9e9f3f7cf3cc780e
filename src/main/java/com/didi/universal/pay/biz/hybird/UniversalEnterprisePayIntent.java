package com.didi.universal.pay.biz.hybird;

import com.didi.universal.pay.sdk.web.WebActivityIntent;

/**
 * Opens the enterprise-pay page of the cashier in the pay web container.
 */
public class UniversalEnterprisePayIntent extends WebActivityIntent {

    public void setWebUrl(String url) {
        putExtra("url", url);
        putExtra("proxy_class", getClass().getName());
    }
}
