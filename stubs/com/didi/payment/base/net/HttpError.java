// Stand-in for the com.didi.payment.base.net SDK (not in the tree): why a request failed.
package com.didi.payment.base.net;

public class HttpError {
    public int errCode;
    public String errMsg;

    public HttpError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
