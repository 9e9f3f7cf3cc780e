/*
 * Package-private holder for one request's URL, Gateway.Method, GatewayMap parameters and headers;
 * the headers map starts empty.
 */
package com.didi.payment.mpgs;

import java.util.HashMap;
import java.util.Map;

class GatewayRequest {

    String url;

    Gateway.Method method;

    GatewayMap params;

    Map<String, String> headers = new HashMap<>();

}
