/*
 * Reports a submitted rating to the Omega analytics SDK. It sends one summary event with the user
 * token, the star score, whether only a star was chosen, whether text was entered and the tag
 * count, then one further event per selected tag with the tag id as its label.
 */
package com.didi.sdk.rating.omega;

import com.didi.sdk.rating.RatingData;
import com.didi.sdk.rating.base.util.CollectionUtil;
import com.didi.sdk.rating.entity.RatingSubmitInfo;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据上报工具类
 *
 */
public class OmegaUtil {

    /**
     * 评价提交事件
     */
    private static final String TONE_P_X_RATING_SUBMIT = "tone_p_x_rating_submit";

    /**
     * 评价标签事件
     */
    private static final String TONE_P_X_RATING_TAG = "tone_p_x_rating_tag";

    /**
     * 评价成功发送时，发送Omega数据
     *
     * @param data
     * @param submitInfo
     */
    public static void ratingSubmitSuccess(RatingData data, RatingSubmitInfo submitInfo) {
        // Nothing is reported unless both the order data and the submission are present.
        if (data != null && submitInfo != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userToken", data.token);
            map.put("isOnlySelectStar", submitInfo.isOnlySelectStar());
            map.put("scoreNumber", submitInfo.score);
            map.put("hasContent", submitInfo.hasContent());
            map.put("TagNumber", CollectionUtil.size(submitInfo.tags));
            OmegaSDK.trackEvent(TONE_P_X_RATING_SUBMIT, "", map);
            if (!CollectionUtil.isEmpty(submitInfo.tags)) {
                // For tags [3, 7] this sends two tag events labelled "3" and "7" after the single
                // summary event.
                for (Long id : submitInfo.tags) {
                    OmegaSDK.trackEvent(TONE_P_X_RATING_TAG, String.valueOf(id));
                }
            }
        }
    }
}
