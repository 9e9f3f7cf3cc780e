package com.didi.universal.pay.sdk.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * What the caller gives the unified cashier: the order (oid, outTradeId, outToken), the
 * business line and terminal, the signed business content, and which page to show.
 */
public class UniversalPayParams implements Serializable {
    public String oid;
    public String outTradeId;
    public String outToken;
    public String wxAppid;
    public String didipayChannelId;
    public int type;
    public int bid;
    public int terminalId;
    public String bizContent;
    public String sign;
    public String signType;
    public String pageName;
    public Object payInfo;
    public Object tradeInfo;
    public boolean isPrepay;
    public boolean isGuaranty;
    public boolean isNewPayView;
    public boolean isTrip;
    public Map<String, String> extraParams;

    public String getExtraParam(String key) {
        return extraParams == null ? null : extraParams.get(key);
    }

    public void putExtraParam(String key, String value) {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        extraParams.put(key, value);
    }

    @Override
    public String toString() {
        return "UniversalPayParams{oid=" + oid + ", outTradeId=" + outTradeId + ", bid=" + bid
                + ", terminalId=" + terminalId + ", isPrepay=" + isPrepay + ", isGuaranty=" + isGuaranty + "}";
    }
}
