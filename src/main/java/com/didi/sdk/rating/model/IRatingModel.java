/*
 * Contract for the three rating requests: check whether an order was already rated, load the tag
 * configuration, and submit a rating. Each reports back asynchronously through ResultCallback
 * instead of returning a value.
 */
package com.didi.sdk.rating.model;

import com.didi.sdk.rating.RatingData;
import com.didi.sdk.rating.base.model.IModel;
import com.didi.sdk.rating.base.model.ResultCallback;
import com.didi.sdk.rating.entity.RatingSubmitInfo;
import com.didi.sdk.rating.net.entity.RpcRating;
import com.didi.sdk.rating.net.entity.RpcRatingConfig;

public interface IRatingModel extends IModel{

    void getEvaluateInfo(RatingData ratingData, ResultCallback<RpcRating> callback);

    void getEvaluateConfig(RatingData ratingData, ResultCallback<RpcRatingConfig> callback);

    void submitEvaluate(RatingData ratingData, RatingSubmitInfo submitInfo, ResultCallback<RpcRating> callback);

}
