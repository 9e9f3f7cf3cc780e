// Stand-in for the com.tencent.mobileqq.openpay.api SDK (not in the tree): only the members the app calls.
package com.tencent.mobileqq.openpay.api;

public class IOpenApi {
    public void execApi(com.tencent.mobileqq.openpay.data.pay.PayApi p0) {}
    public void handleIntent(android.content.Intent p0, com.didi.payment.thirdpay.channel.qq.QQPayEntryActivity p1) {}
    public boolean isMobileQQInstalled() { return false; }
    public boolean isMobileQQSupportApi(java.lang.String p0) { return false; }
}
