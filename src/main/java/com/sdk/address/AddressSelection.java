package com.sdk.address;

import com.sdk.poibase.model.RpcPoi;

/**
 * The address picked in an address-screen session: which kind (start, end, home, company) and
 * the POI.
 */
public class AddressSelection {
    public int addressType;
    public RpcPoi poi;
}
