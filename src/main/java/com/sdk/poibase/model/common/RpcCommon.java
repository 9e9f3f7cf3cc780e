package com.sdk.poibase.model.common;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

import java.util.ArrayList;

/**
 * The user's common addresses.
 */
public class RpcCommon extends HttpResultBase {
    @SerializedName("common_addresses")
    public ArrayList<RpcCommonPoi> commonAddresses;
}
