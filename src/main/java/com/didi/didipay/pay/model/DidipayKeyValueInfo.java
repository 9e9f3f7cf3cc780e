package com.didi.didipay.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One title/value row of the order or pay info; type "1" marks a marketing row.
 */
public class DidipayKeyValueInfo implements Serializable {
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("type")
    public String type;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isMarketType() {
        return "1".equals(type);
    }
}
