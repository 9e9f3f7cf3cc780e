package com.didi.sdk.rating.view;

import com.didi.sdk.rating.base.view.IView;
import com.didi.sdk.rating.entity.RatingInfo;

/**
 * 评价详细信息的View接口。
 *
 */
public interface IRatingView extends IView {

    /**
     * 更新界面
     * @param data
     */
    public void updateView(RatingInfo data);

    /**
     * 显示详情页的视图
     */
    @Override
    public void showContentView();

}
