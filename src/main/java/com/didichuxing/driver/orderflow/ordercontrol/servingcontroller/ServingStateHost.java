package com.didichuxing.driver.orderflow.ordercontrol.servingcontroller;

import androidx.fragment.app.FragmentActivity;

/**
 * 状态机的宿主， 宿主为状态机提供必要的服务。
 */
public interface ServingStateHost {

    /**
     * 进入下一个状态
     */
    void goNextState(Object data);

    /**
     * 获取宿主Activity
     */
    FragmentActivity getActivity();
}
