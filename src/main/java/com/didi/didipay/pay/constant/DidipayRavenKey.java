/*
 * Declares string keys naming error subcategories: request failures, network failures and service
 * initialization failures.
 */
package com.didi.didipay.pay.constant;

/**
 * Raven 细类 key
 */

public class DidipayRavenKey {

    public static final String REQUEST_ERROR = "requestError";

    public static final String NETWORK_ERROR = "networkError";

    public static final String RPC_SERVICE_INIT_ERROR = "rpcServiceInitError";

}
