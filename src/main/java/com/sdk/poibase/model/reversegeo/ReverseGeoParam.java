package com.sdk.poibase.model.reversegeo;

import com.sdk.poibase.CommonParam;

/**
 * Request of the reverse-geocode call: the position to name and the fields shared by all calls.
 */
public class ReverseGeoParam extends CommonParam {
    public double lat;
    public double lng;

    public static java.util.Map<String, Object> buildParams(android.content.Context context, ReverseGeoParam param) {
        java.util.Map<String, Object> params = param.getCommonParams(context);
        params.put("lat", param.lat);
        params.put("lng", param.lng);
        return params;
    }
}
