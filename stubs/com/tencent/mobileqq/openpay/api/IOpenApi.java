// Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay): the QQ app is not
// installed here, so nothing can be paid through it.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

public class IOpenApi {

    private final String appId;

    IOpenApi(String appId) {
        this.appId = appId;
    }

    /** Without the QQ app the pay request goes nowhere and no answer comes back. */
    public boolean execApi(com.tencent.mobileqq.openpay.data.pay.PayApi api) {
        return false;
    }

    /** The intent QQ would return with; none comes from an absent app, so nothing is reported. */
    public boolean handleIntent(Intent intent, IOpenApiListener listener) {
        return false;
    }

    public boolean isMobileQQInstalled() {
        return false;
    }

    public boolean isMobileQQSupportApi(String api) {
        return false;
    }
}
