package com.didichuxing.driver.orderflow.common.net.model;

import com.garvidor.didi.tnet.NBaseResponse;

import java.util.List;

/**
 * Response of dCheckCarpoolOrderStatus.
 */
public class NCarPoolOrderStateResponse extends NBaseResponse {

    public List<CarpoolOrderStatus> list;
}
