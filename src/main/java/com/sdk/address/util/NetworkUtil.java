package com.sdk.address.util;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Tells a network failure (no connection, timeout, unknown host) from a server error.
 */
public class NetworkUtil {

    public static boolean isNetworkError(IOException e) {
        return e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof SocketTimeoutException || e instanceof NoRouteToHostException;
    }
}
