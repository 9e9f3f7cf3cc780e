// Stand-in for the com.alipay.sdk.app SDK (not in the tree): only the members the app calls.
package com.alipay.sdk.app;

public class PayTask {
    public String pay(java.lang.String p0, boolean p1) { return null; }
    public java.util.Map<java.lang.String,java.lang.String> payV2(java.lang.String p0, boolean p1) { return null; }
}
