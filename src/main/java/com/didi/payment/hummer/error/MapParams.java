/*
 * Builds BaseParams from a map, adding its entries after a null super call; a null map adds
 * nothing.
 */
package com.didi.payment.hummer.error;

import com.didi.payment.base.util.BaseParams;

import java.util.Map;

public class MapParams extends BaseParams {

    public MapParams(Map<String, Object> param) {
        super(null);
        if (param != null) {
            addParams(param);
        }
    }
}
