package com.didi.sdk.rating.net.entity;

import com.didi.sdk.rating.base.entity.RpcBase;
import com.didi.sdk.rating.entity.RatingConfigInfo;
import com.google.gson.annotations.SerializedName;

/**
 * 评价配置实体
 */
public class RpcRatingConfig extends RpcBase {

    /**
     * 评价模板配置数据
     */
    @SerializedName("data")
    public RatingConfigInfo data;
}
