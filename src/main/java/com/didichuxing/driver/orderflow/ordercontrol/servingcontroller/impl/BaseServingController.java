/*
 * Shared base for serving controllers. It holds the host activity and a StateManager built around
 * this instance, and it asks subclasses to register their states while the object is being
 * constructed. Exiting service runs the current state's onExit, cancels the assist alarm,
 * unregisters the subclass's receiver and tells OrderManager that all orders finished.
 * buildStateBundle takes a snapshot of the cached current order, which subclasses pass into state
 * changes.
 */
package com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.impl;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didichuxing.driver.orderflow.common.ServingAssistantReceiver;
import com.didichuxing.driver.orderflow.common.helper.OrderManager;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.orderflow.ordercontrol.state.OrderState;
import com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.ServingController;
import com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.ServingStateHost;
import com.didichuxing.driver.orderflow.ordercontrol.statemanager.StateManager;
import com.didichuxing.driver.sdk.log.Logger;

/**
 * 功能： 所有订单服务控制器应该继承此类
 */
public abstract class BaseServingController implements ServingController, ServingStateHost {

    /**
     * Holds the runtime subclass's simple name, so log lines name the concrete controller.
     */
    final String tag = getClass().getSimpleName();
    protected final FragmentActivity activity;
    protected final StateManager stateMachine;

    public BaseServingController(FragmentActivity activity) {
        this.activity = activity;
        // stateMachine must be assigned before initStates runs, because subclasses register states
        // on it. Subclass fields are still unset at this point, since their initializers run only
        // after this constructor returns.
        this.stateMachine = new StateManager(this);
        initStates();
    }

    @Override
    public FragmentActivity getActivity() {
        return activity;
    }


    public void finishActivity() {
        if (this.activity != null) {
            Logger.getInstance().logWithTag(tag, " Activity finish");
            this.activity.finish();
        }
    }

    @Override
    public void startServing(Intent data) {
        Logger.getInstance().logWithTag(tag, " startServing");
    }

    @Override
    public void exitServing() {
        Logger.getInstance().logWithTag(tag, " exitServing");
        OrderState currentState = stateMachine.getCurrentState();
        if (currentState != null) {
            currentState.onExit();
        }
        ServingAssistantReceiver.cancelOrderStateAssistAlarm();
        unregisterReceiver();
        OrderManager.onAllOrdersFinished();
    }


    @Override
    public void goNextState(Object data) {
        Logger.getInstance().logWithTag(tag, "currentState = " + stateMachine.getCurrentState().getClass().getSimpleName()
                + " will goNextState");
    }

    /**
     * Returns an empty bundle when no order is cached; otherwise it carries the current order's id
     * and status.
     */
    Bundle buildStateBundle() {
        Bundle data = new Bundle();
        final NOrderInfo info = OrderCache.getInstance().getCurrentOrder();
        if (info != null) {
            data.putString("parameter_order_change_oid", info.mOrderId);
            data.putInt("parameter_order_change_status", info.mStatus);
        }
        return data;
    }

    protected abstract void registerReceiver();

    protected abstract void unregisterReceiver();


    /**
     * 初始化订单状态机
     */
    protected abstract void initStates();


}
