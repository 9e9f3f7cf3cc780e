// Stand-in for the com.didi.payment.base.net SDK (not in the tree): one request a script asks for.
package com.didi.payment.base.net;

import java.util.Map;

public class HttpRequest {
    public String baseURL;
    public String path;
    public Map<String, Object> headers;
    public Map<String, Object> body;
}
