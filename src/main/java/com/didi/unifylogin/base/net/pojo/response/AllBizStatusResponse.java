package com.didi.unifylogin.base.net.pojo.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * The account's status in each business line (business id to status).
 */
public class AllBizStatusResponse extends BaseResponse implements Serializable {
    @SerializedName("biz_status")
    public Map<String, Integer> bizStatus;

    public Map<String, Integer> getBizStatus() {
        return bizStatus;
    }
}
