/*
 * Turns a raw result push into a response, then acts on it using the push subtype.
 */
package com.didichuxing.driver.broadorder.push.api;

import com.garvidor.didi.tnet.NBaseResponse;

public interface ResponseProcessor {
    NBaseResponse parseResponse(Object msg);

    void handleResult(NBaseResponse response, int subType);
}
