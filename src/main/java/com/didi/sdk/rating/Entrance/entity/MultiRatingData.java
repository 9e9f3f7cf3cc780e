/*
 * Serializable input for the rating list: request fields that are copied into each RatingData,
 * plus the orders shown as rows.
 */
package com.didi.sdk.rating.Entrance.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MultiRatingData implements Serializable {

    /**
     * This Bundle key has the same value as RatingData.EVALUATE_DATA, which the fragment uses to
     * read the data back.
     */
    public static final String EVALUATE_DATA = "evaluateData";
    public static final String ORDER_NUM = "orderNum";

    public String ratingType;
    public String token;
    public String imei;
    public String productLine;
    public int dataType;
    public List<OrderInfo> mOrders;

    /**
     * Because it is static, it is shared by every instance and is not part of the serialized
     * state.
     */
    private static Map<String, String> mCommonParams;

    public List<OrderInfo> getOrders() {
        return mOrders;
    }

    public static void setCommonParams(Map<String, String> params) {
        mCommonParams = params;
    }

    public static Map<String, String> getCommonParams() {
        return mCommonParams;
    }
}
