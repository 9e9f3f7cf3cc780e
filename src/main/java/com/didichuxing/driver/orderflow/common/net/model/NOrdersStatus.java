package com.didichuxing.driver.orderflow.common.net.model;

import java.io.Serializable;

/**
 * Status of one order of a trip, as returned with begin-charge; to/to_addr/to_lat/to_lng are the
 * destination the passenger may have changed.
 */
public class NOrdersStatus implements Serializable {

    public String oid;
    public int status;
    public String to;
    public String to_addr;
    public double to_lat;
    public double to_lng;
}
