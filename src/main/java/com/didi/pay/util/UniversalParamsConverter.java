/*
 * Copies cashier map entries into UniversalPayParams, renaming keys, e.g. orderID into oid. Values
 * are cast directly, so a value of the wrong type throws ClassCastException. null is returned only
 * when the map is null.
 */
package com.didi.pay.util;

import com.didi.payment.base.utils.MapParams;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

import java.util.Map;

public class UniversalParamsConverter {

    public static UniversalPayParams toUniversalParams(MapParams cashierParams) {
        Map<String, Object> map = cashierParams.getMap();
        if (map == null) {
            return null;
        }
        UniversalPayParams params = new UniversalPayParams();
        params.wxAppid = (String) map.get("wxAppID");
        params.outTradeId = (String) map.get("outTradeID");
        params.outToken = (String) map.get("out_token");
        params.type = (Integer) map.get("type");
        params.bizContent = (String) map.get("businessContent");
        params.sign = (String) map.get("sign");
        params.signType = (String) map.get("signType");
        params.bid = (Integer) map.get("productLine");
        params.oid = (String) map.get("orderID");
        // Fixed at 1, not read from the map.
        params.terminalId = 1;
        params.pageName = (String) map.get("pageName");
        params.payInfo = map.get("payInfo");
        params.tradeInfo = map.get("tradeInfo");
        return params;
    }
}
