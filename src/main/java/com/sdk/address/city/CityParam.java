package com.sdk.address.city;

import java.io.Serializable;

/**
 * What the city screen opens with.
 */
public class CityParam implements Serializable {
    public float fontScale;
    public boolean isDisplayTopCityTab = true;
    public int requestCode;
}
