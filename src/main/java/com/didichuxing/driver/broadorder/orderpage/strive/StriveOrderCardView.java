/*
 * Display hooks the grab-result presenter calls: the result once on create, then the remaining
 * seconds on each countdown tick, down to zero.
 */
package com.didichuxing.driver.broadorder.orderpage.strive;

import com.didichuxing.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.didichuxing.driver.sdk.mvp.MvpView;

public interface StriveOrderCardView extends MvpView {

    /**
     * 显示争单结果
     */
    void showStriveResult(StriveOrderResult striveOrderResult);

    /**
     * 显示爭單倒計時時間
     */
    void showCountdown(long seconds);
}
