package com.didichuxing.driver.orderflow.ordercontrol.passengerstate;

import android.os.Bundle;

import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.orderflow.ordercontrol.servingcontroller.ServingStateHost;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.util.PassengerEventTracker;

/**
 * Order state with code 1024 that waits until 24 hours before the current order's start time and
 * then advances the flow once. onEnter computes the delay from the order's mStartTime and the
 * device clock corrected by the server time offset, and posts timeoutTask through HandlerUtil;
 * onExit removes the pending task. The advance goes through BaseState.processNext, so it happens
 * at most once per state instance.
 */
public class AppointmentState extends BaseState {

    // 出发前24小时触发，推进到下一状态
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            PassengerEventTracker.trackNamedEvent("operate_before_24");
            // processNext's one-shot guard means a second run on this instance would not advance
            // again.
            processNext(null, "AppointmentGetPassengerState");
        }
    };

    @Override
    public void setController(ServingStateHost controller) {
        super.setController(controller);
    }

    @Override
    public void onEnter(Bundle bundle) {
        Logger.getInstance().e("AppointmentGetPassengerState enter");

        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        // Without a current order neither the base enter log nor the timer runs, and the state
        // never advances by itself.
        if (currentOrder == null) {
            return;
        }

        super.onEnter(bundle);
        // 86,400 seconds is 24 hours; start in 30 h gives 108,000 − 86,400 = 21,600 s, posted as
        // 21,600,000 ms.
        final long before24 = 86400;
        long pickupTime = currentOrder.mStartTime;
        long now = TimeUtil.nowInSeconds() + ServerConfigAccess.getInstance().getServerTimeOffset();
        long timeout = pickupTime - now - before24;
        // With less than 24 hours left, or a start time already past, the delay is clamped to 0
        // and the task is posted right away.
        if (timeout < 0) {
            timeout = 0;
        }
        scheduleTimeout(timeout * 1000);
    }

    @Override
    public void onResume(Bundle bundle) {

    }

    @Override
    public void onExit() {
        super.onExit();
        // Removing the callback stops a pending timer from advancing the flow after this state has
        // been left.
        HandlerUtil.removeCallbacks(timeoutTask);
        Logger.getInstance().e("AppointmentGetPassengerState exit");
    }

    @Override
    public int getStateCode() {
        return 1024;
    }

    /**
     * 延迟执行定时任务，单位为毫秒
     */
    private void scheduleTimeout(long delay) {
        HandlerUtil.postDelayed(timeoutTask, delay);
    }
}
