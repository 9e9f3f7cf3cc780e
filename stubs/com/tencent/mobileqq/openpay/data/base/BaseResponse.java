// Stand-in for the com.tencent.mobileqq.openpay.data.base SDK (not in the tree): only the members the app calls.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public String retCode;
    public String retMsg;
}
