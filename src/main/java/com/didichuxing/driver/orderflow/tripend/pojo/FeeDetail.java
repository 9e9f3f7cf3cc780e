/*
 * Gson model of one labelled fee line in an order's fee_detail, with nested child lines.
 */
package com.didichuxing.driver.orderflow.tripend.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeeDetail implements Serializable {

    @SerializedName("fee_label")
    public String fee_label;

    @SerializedName("fee_value")
    public double fee_value;

    /**
     * Stays an empty list when the JSON has no children key.
     */
    @SerializedName("children")
    public List<FeeDetailChildren> children = new ArrayList<FeeDetailChildren>();
}
