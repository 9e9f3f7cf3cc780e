// Stand-in for the com.tencent.mobileqq.openpay.data.pay SDK (not in the tree): only the members the app calls.
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {
    public Object checkParams() { return null; }
    public String appId;
    public String bargainorId;
    public String callbackScheme;
    public String nonce;
    public String pubAcc;
    public String pubAccHint;
    public String serialNumber;
    public String sig;
    public String sigType;
    public String timeStamp;
    public String tokenId;
}
