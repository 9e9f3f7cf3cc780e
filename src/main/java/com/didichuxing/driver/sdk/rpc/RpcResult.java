/*
 * Serializable response envelope: Gson maps errno and errmsg to code and message, and mData by its
 * field name.
 */
package com.didichuxing.driver.sdk.rpc;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RpcResult<T> implements Serializable {

    @SerializedName("errno")
    private int mCode;
    @SerializedName("errmsg")
    private String mMessage;
    private T mData;
}
