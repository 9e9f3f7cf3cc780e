/*
 * Names keys read from an extension info map: product line, channel id, and the promotion source,
 * medium and campaign markers.
 */
package com.didi.didipay.pay.constant;

/**
 * The channel id has three constants for three spellings, channelId, channelid and channel_id, one
 * for each form the same value may be keyed under.
 */
public class ExtInfoKey {

    /**
     * 滴滴产品线
     */
    public static final String PRODUCT_ID = "product_line";

    /**
     * 渠道号
     */
    public static final String CHANNEL_ID = "channelId";

    /**
     * 渠道号
     */
    public static final String CHANNEL_ID2 = "channelid";

    /**
     * 渠道号
     */
    public static final String CHANNEL_ID3 = "channel_id";


    /**
     * openpay 渠道标识
     */
    public static final String UTM_SOURCE = "utmSource";

    /**
     * openpay 推广媒介标识
     */
    public static final String UTM_MEDIUM = "utmMedium";

    /**
     * openpay 跟推广有关的标识
     */
    public static final String UTM_CAMPAIGN = "utmCampaign";
}
