package com.didi.sdk.rating.view;

import com.didi.sdk.rating.base.view.IView;
import com.didi.sdk.rating.entity.RatingConfigInfo;
import com.didi.sdk.rating.entity.RatingInfo;

/**
 * 评价配置信息的View接口。
 *
 */
public interface IRatingConfigView extends IView {

    /**
     * 更新界面
     * @param data
     */
    public void updateView(RatingConfigInfo data);

    /**
     * 评价提交成功，界面进行跳转
     * @param data
     */
    public void onSubmitFinish(RatingInfo data);
}
