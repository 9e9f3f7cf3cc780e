package com.didichuxing.driver.orderflow.common.net.model;

/**
 * Response of the running-order check; is_legal 0 means the order is no longer valid.
 */
public class NCheckOrderResponse extends NOrderBaseResponse {

    public int is_legal = 1;
}
