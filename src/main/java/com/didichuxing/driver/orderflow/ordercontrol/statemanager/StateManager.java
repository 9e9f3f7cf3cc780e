/*
 * Switches between order-serving states registered by code. changeState looks up the class,
 * creates a fresh instance by reflection, calls onExit on the old state, injects the host, enters
 * the new state and broadcasts the change. States are never reused: changing to the current code
 * still replaces the instance.
 */
package com.didichuxing.driver.orderflow.ordercontrol.statemanager;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.ServingStateHost;
import com.didichuxing.driver.orderflow.ordercontrol.state.OrderState;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 状态管理器
 */
public class StateManager {
    /**
     * Registering an already used code replaces its class.
     */
    private final ConcurrentHashMap<Integer, Class<? extends OrderState>> stateClasses = new ConcurrentHashMap<>();
    private OrderState currentState;
    private ServingStateHost controller;

    public StateManager(ServingStateHost controller) {
        this.controller = controller;
    }

    public void registerState(int code, Class<? extends OrderState> clazz) {
        stateClasses.put(code, clazz);
    }

    /**
     * 切换状态
     */
    public OrderState changeState(int stateCode, Bundle bundle, Bundle statusChangedBundle) {
        Class<? extends OrderState> clazz = stateClasses.get(stateCode);
        // An unregistered code returns null and leaves the current state running.
        if (clazz == null) {
            return null;
        }
        try {
            // Needs a public no-argument constructor; it runs before the old state exits, so a
            // failure here returns null with the current state unchanged.
            OrderState newState = clazz.newInstance();
            if (currentState != null) {
                currentState.onExit();
                Logger.getInstance().e("mCurrentState status is " + currentState.getStateCode() + ", will go to status = " + stateCode);
            } else {
                Logger.getInstance().e("will go to status = " + stateCode);
            }
            currentState = newState;
            // The host is set before onEnter, since states such as GetPassengerState build their
            // push handler in setController and use it on entry.
            currentState.setController(controller);
            currentState.onEnter(bundle);

            // The broadcast carries statusChangedBundle, not the bundle given to onEnter, and is
            // sent only after the new state has entered.
            Intent intent = new Intent("action_order_status_changed");
            intent.putExtra("parameter_status_changed_bundle", statusChangedBundle);
            LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
            return newState;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public OrderState getCurrentState() {
        return currentState;
    }

}
