package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The navigation ids of the account.
 */
public class NavIdListResponse extends BaseResponse implements Serializable {
    @SerializedName("app_data")
    public List<Integer> mAppData;
}
