package com.didi.sdk.rating.presenter;

import com.didi.sdk.rating.RatingData;
import com.didi.sdk.rating.base.presenter.IPresenter;
import com.didi.sdk.rating.entity.RatingSubmitInfo;

/**
 * 评价配置信息的Presenter接口
 */
public interface IRatingConfigPresenter extends IPresenter {

    /**
     * 拉取评价配置信息
     * @param ratingData
     */
    public void getEvaluateDetail(RatingData ratingData);

    /**
     * 提交评价内容
     * @param ratingData
     * @param submitInfo
     */
    public void submitEvaluate(RatingData ratingData, RatingSubmitInfo submitInfo);
}
