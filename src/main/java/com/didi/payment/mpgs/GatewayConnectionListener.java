/*
 * Package-private listener for an HttpURLConnection: it receives an error reason as text, or the
 * connection with its response text when connected and when a response arrives.
 */
package com.didi.payment.mpgs;

import java.net.HttpURLConnection;

interface GatewayConnectionListener {

    void onError(String reason);

    void onConnected(HttpURLConnection connection, String response);

    void onResponse(HttpURLConnection connection,String response);
}
