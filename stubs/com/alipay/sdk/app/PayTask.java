// Stand-in for the com.alipay.sdk.app SDK (not in the tree): only the members the app calls.
package com.alipay.sdk.app;

public class PayTask {
}
