// Stand-in for the com.tencent.mobileqq.openpay.data.pay SDK (not in the tree): only the members the app calls.
package com.tencent.mobileqq.openpay.data.pay;

public class PayApi {
}
