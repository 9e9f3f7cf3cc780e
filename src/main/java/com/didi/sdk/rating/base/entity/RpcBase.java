package com.didi.sdk.rating.base.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Common head of the rating service answers: {"errno":0,"errmsg":"", ...}.
 */
public class RpcBase implements Serializable {

    @SerializedName("errno")
    public int errno;

    @SerializedName("errmsg")
    public String errmsg;
}
