/*
 * Receives the outcome of an asynchronous gateway call: a GatewayMap result on success, or the
 * Throwable on failure.
 */
package com.didi.payment.mpgs;

public interface GatewayCallback {

    void onSuccess(GatewayMap result);

    void onFailure(Throwable throwable);

}
