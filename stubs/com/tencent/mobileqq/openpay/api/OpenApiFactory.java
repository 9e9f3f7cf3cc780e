// Stand-in for the com.tencent.mobileqq.openpay.api SDK (not in the tree): only the members the app calls.
package com.tencent.mobileqq.openpay.api;

public class OpenApiFactory {
    public static com.tencent.mobileqq.openpay.api.IOpenApi getInstance(android.content.Context p0, java.lang.String p1) { return null; }
    public static Object getInstance(com.didi.payment.thirdpay.channel.qq.QQPayEntryActivity p0, java.lang.String p1) { return null; }
}
