/*
 * Constants for the SDK name, version and order API base URLs. Each URL is built by appending the
 * shared orders path to an online or offline host prefix.
 */
package com.didi.didipay.pay.net;

public class DidipayConfig {

    public static final String SDK_VERSION = "0.5.7";
    public static final String SDK_NAME = "com.didi.didipay";

    public static final String HTTP_ROOT_PATH = "/ddpay-api/orders";

    public static final String HTTP_ONLINE_HEAD = "https://api.example";

    public static final String HTTP_ONLINE = HTTP_ONLINE_HEAD + HTTP_ROOT_PATH;

    public static final String HTTP_OFFLINE_HEAD = "";

    public static final String HTTP_OFFLINE = HTTP_OFFLINE_HEAD + HTTP_ROOT_PATH;

}
