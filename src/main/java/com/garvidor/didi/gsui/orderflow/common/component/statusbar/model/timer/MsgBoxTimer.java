/*
 * Delays delivery of a pending message box, then polls the current serving order and hands the box
 * to the listener while the order status is 2. schedule waits timeoutMillis and then starts a
 * countdown that ticks every timeoutMillis; each tick either delivers the box or stops the
 * countdown. cancel clears both the delayed start and the countdown.
 */
package com.garvidor.didi.gsui.orderflow.common.component.statusbar.model.timer;

import android.os.Handler;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.MsgBoxData;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.util.CountDownTimer2;

// 缓存的公告在20秒后自动展现
public class MsgBoxTimer {

    public static interface Listener {

        void onReady(MsgBoxData.GetMsgBox msgBox);

    }

    /**
     * 20 seconds, used both as the initial delay and as the tick interval.
     */
    private final long timeoutMillis = 20 * 1000L;
    private MsgBoxData.GetMsgBox pendingBox;
    private Listener listener;

    /**
     * Bound to the Looper of the thread that constructs this timer; the delayed start runs on that
     * thread.
     */
    private Handler handler = new Handler();
    // 定期查询当前订单状态
    private CountDownTimer2 countDownTimer = new CountDownTimer2(Long.MAX_VALUE, timeoutMillis) {

        @Override
        public void onTick(long millisUntilFinished) {
            final NOrderInfo orderInfo;
            try {
                orderInfo = OrderServingClient.getCurrentServingOrder();
            } catch (Exception ex) {
                // 没有当前服务订单就出异常, do nothing
                ex.printStackTrace();
                return;
            }
            // While the status stays 2, each tick delivers the same pendingBox again; any other
            // status cancels the countdown.
            if (orderInfo.mStatus == 2 && listener != null) {
                listener.onReady(pendingBox);
            } else {
                countDownTimer.cancel();
            }
        }

        @Override
        public void onFinish() {
        }
    };

    public void schedule(MsgBoxData.GetMsgBox msgBox) {
        if (msgBox == null) {
            return;
        }
        // A later schedule replaces the pending box, and earlier delayed starts stay queued until
        // cancel.
        this.pendingBox = msgBox;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countDownTimer.start();
            }
        }, timeoutMillis);
    }

    public void cancel() {
        // Passing null removes every pending runnable and message on this handler.
        handler.removeCallbacksAndMessages(null);
        countDownTimer.cancel();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
