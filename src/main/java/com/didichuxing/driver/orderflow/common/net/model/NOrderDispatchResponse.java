package com.didichuxing.driver.orderflow.common.net.model;

import com.garvidor.didi.tnet.NBaseResponse;

/**
 * Response of an order re-dispatch request: resendResult 1 means the order was sent on, forbidden 1
 * means the driver may not re-dispatch.
 */
public class NOrderDispatchResponse extends NBaseResponse {

    public int resendResult;
    public int forbidden;
}
