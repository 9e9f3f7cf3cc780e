/*
 * Gson model pairing an old domain with its new replacement, read from the JSON keys "old" and
 * "new".
 */
package com.didichuxing.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Domain implements Serializable {
    /**
     * before url
     */
    @SerializedName("old")
    public String oldDomain;

    /**
     * new url
     */
    @SerializedName("new")
    public String newDomain;
}
