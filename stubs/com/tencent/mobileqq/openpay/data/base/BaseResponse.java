// Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay): an answer of the QQ app.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public int retCode;
    public String retMsg;
}
