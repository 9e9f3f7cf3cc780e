// Stand-in for the com.didi.payment.base.net SDK (not in the tree): only the members the app calls.
package com.didi.payment.base.net;

public class HttpRequest {
    public String baseURL;
    public String body;
    public String headers;
    public String path;
}
