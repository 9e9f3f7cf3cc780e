// Stand-in for the com.didi.payment.base.net SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.net;

public class HttpError {
    public String errCode;
    public String errMsg;
}
