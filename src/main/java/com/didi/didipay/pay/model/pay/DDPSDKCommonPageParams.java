package com.didi.didipay.pay.model.pay;

/**
 * Page params with no fields of their own beyond token, page type and extInfo.
 */
public class DDPSDKCommonPageParams extends DDPSDKPageParams {

    public DDPSDKCommonPageParams() {
    }

    public DDPSDKCommonPageParams(PageType pageType) {
        this.pageType = pageType;
    }
}
