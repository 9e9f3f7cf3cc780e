package com.didichuxing.driver.orderflow.common.net.model;

import java.io.Serializable;

/**
 * One carpool order of dCheckCarpoolOrderStatus; order_legal 0 means the passenger cancelled it.
 */
public class CarpoolOrderStatus implements Serializable {

    public String oid;
    public int order_legal = 1;
}
