/*
 * Contract for one order-serving state: its numeric code, the host injected by StateManager, and
 * the enter, exit and resume callbacks.
 */
package com.didichuxing.driver.orderflow.ordercontrol.state;

import android.os.Bundle;

import com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.ServingStateHost;

public interface OrderState {
    int getStateCode();

    void setController(ServingStateHost controller);

    void onEnter(Bundle bundle);

    void onExit();

    void onResume(Bundle bundle);
}
