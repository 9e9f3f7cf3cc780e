package com.didi.sdk.rating.presenter;

import com.didi.sdk.rating.RatingData;
import com.didi.sdk.rating.base.presenter.IPresenter;

/**
 * 评价详情的Presenter接口
 */
public interface IRatingPresenter extends IPresenter {

    /**
     * 拉取评论详情
     * @param data
     */
    public void getEvaluateInfo(RatingData data);

    /**
     * 恢复重试
     */
    public void resumeRetry();

    /**
     * 暂停重试
     */
    public void stopRetry();
}
