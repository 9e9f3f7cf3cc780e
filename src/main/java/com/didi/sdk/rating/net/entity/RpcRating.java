package com.didi.sdk.rating.net.entity;

import com.didi.sdk.rating.base.entity.RpcBase;
import com.didi.sdk.rating.entity.RatingInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 评价信息实体
 */
public class RpcRating extends RpcBase {

    /**
     * 评价模板信息数据
     */
    @SerializedName("data")
    public RatingInfo data;
}
