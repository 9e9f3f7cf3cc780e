/*
 * Turns RatingData, plus RatingSubmitInfo for a submission, into parameter maps and sends them
 * through RpcApiServiceEvaluate at MyConstant.RATING_URL. Each public method builds a fresh map,
 * adds the order fields, merges the shared parameters from MultiRatingData last, then hands the
 * map and callback to the service. No state is kept between calls; results arrive only through the
 * callback.
 */
package com.didi.sdk.rating.model;

import android.content.Context;

import com.didi.sdk.rating.Entrance.entity.MultiRatingData;
import com.didi.sdk.rating.RatingData;
import com.didi.sdk.rating.base.model.BaseModel;
import com.didi.sdk.rating.base.model.ResultCallback;
import com.didi.sdk.rating.constant.MyConstant;
import com.didi.sdk.rating.entity.RatingSubmitInfo;
import com.didi.sdk.rating.net.RpcApiServiceEvaluate;
import com.didi.sdk.rating.net.entity.RpcRating;
import com.didi.sdk.rating.net.entity.RpcRatingConfig;

import java.util.HashMap;
import java.util.Map;

public class RatingModel extends BaseModel implements IRatingModel {

    public RatingModel(Context context) {
        super(context);
    }

    @Override
    public void getEvaluateInfo(RatingData ratingData, ResultCallback<RpcRating> callback) {
        HashMap<String,Object> paramsMap = new HashMap<>();

        // A null ratingData still sends the request, with an empty map and no common params.
        if(ratingData != null){
            paramsMap.put("orderId",ratingData.orderId);
            paramsMap.put("product",ratingData.productLine);
            paramsMap.put("commentType",ratingData.ratingType);
            paramsMap.put("token", ratingData.token);
            paramsMap.put("datatype", ratingData.dataType);
            paramsMap.put("imei", ratingData.imei);
            // Merged last, so a common param with the same key as one set above, such as "token",
            // replaces that value.
            addCommonParams(paramsMap);
        }

        RpcApiServiceEvaluate service = getService(RpcApiServiceEvaluate.class, MyConstant.RATING_URL);
        service.getEvaluate(paramsMap,callback);
    }

    @Override
    public void getEvaluateConfig(RatingData ratingData, ResultCallback<RpcRatingConfig> callback) {
        HashMap<String,Object> paramsMap = new HashMap<>();
        // Uses the same keys as getEvaluateInfo; the order of puts does not matter in a HashMap.
        if(ratingData != null){
            paramsMap.put("product",ratingData.productLine);
            paramsMap.put("commentType",ratingData.ratingType);
            paramsMap.put("token", ratingData.token);
            paramsMap.put("datatype", ratingData.dataType);
            paramsMap.put("orderId",ratingData.orderId);
            paramsMap.put("imei", ratingData.imei);
            addCommonParams(paramsMap);
        }

        RpcApiServiceEvaluate service = getService(RpcApiServiceEvaluate.class, MyConstant.RATING_URL);
        service.getEvaluateConfig(paramsMap,callback);
    }

    @Override
    public void submitEvaluate(RatingData ratingData, RatingSubmitInfo submitInfo, ResultCallback<RpcRating> callback) {
        HashMap<String,Object> paramsMap = new HashMap<>();

        // Both must be non-null. If either is null, nothing is added, not even common params, and
        // an empty map is sent.
        if(ratingData != null && submitInfo != null){
            paramsMap.put("orderId",ratingData.orderId);
            paramsMap.put("product",ratingData.productLine);
            paramsMap.put("commentType",ratingData.ratingType);
            paramsMap.put("token", ratingData.token);
            paramsMap.put("datatype", ratingData.dataType);
            paramsMap.put("score", submitInfo.score);
            // The tag ids go as one JSON array string, for example "[3,7]", not as a list.
            paramsMap.put("tags", submitInfo.getTags());
            paramsMap.put("content", submitInfo.content);
            paramsMap.put("imei", ratingData.imei);
            addCommonParams(paramsMap);
        }

        RpcApiServiceEvaluate service = getService(RpcApiServiceEvaluate.class, MyConstant.RATING_URL);
        service.submitEvaluate(paramsMap,callback);
    }

    private void addCommonParams(HashMap<String, Object> paramsMap) {
        // Read again on every request, so changes to the shared params affect the next call.
        Map<String, String> commonParams = MultiRatingData.getCommonParams();
        // Skips the merge when no common params are set.
        if (commonParams != null && paramsMap != null) {
            paramsMap.putAll(commonParams);
        }
    }
}
