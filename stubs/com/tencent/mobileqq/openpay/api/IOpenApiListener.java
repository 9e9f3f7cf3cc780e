// Stand-in for the com.tencent.mobileqq.openpay.api SDK (not in the tree): only the members the app calls.
package com.tencent.mobileqq.openpay.api;

public interface IOpenApiListener {
    void onOpenResponse(com.tencent.mobileqq.openpay.data.base.BaseResponse baseResponse);
}
