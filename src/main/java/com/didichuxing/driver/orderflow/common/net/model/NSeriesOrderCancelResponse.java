package com.didichuxing.driver.orderflow.common.net.model;

import com.garvidor.didi.tnet.NBaseResponse;

/**
 * Response of cancelling a series (follow-up) order; toast_text is shown to the driver.
 */
public class NSeriesOrderCancelResponse extends NBaseResponse {

    public String toast_text;
}
