// Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay): a pay request.
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {
    public String appId;
    public String bargainorId;
    public String callbackScheme;
    public String nonce;
    public String pubAcc;
    public String pubAccHint;
    public String serialNumber;
    public String sig;
    public String sigType;
    public long timeStamp;
    public String tokenId;

    /** The fields a pay request cannot go without. */
    public boolean checkParams() {
        return appId != null && appId.length() > 0 && tokenId != null && tokenId.length() > 0
                && sig != null && sig.length() > 0 && bargainorId != null && bargainorId.length() > 0
                && nonce != null && nonce.length() > 0 && timeStamp > 0;
    }
}
