package com.sdk.poibase;

import java.io.Serializable;

/**
 * What the destination pin screen starts from: the start and end POIs and the business asking.
 */
public class PoiSelectParam implements Serializable {
    public int productid;
    public String accKey;
    public String businessType;
    public PoiSelectPointPair startPoiAddressPair;
    public PoiSelectPointPair endPoiAddressPair;
}
