/*
 * Countdown lifecycle of one broadcast order. startTicking picks a timer chain from
 * mAutoAcceptType and mGrabForbidTime and reports ticks to the CountdownListener. It records the
 * start time that isExpired measures 90 seconds from, and passes the order to
 * PreReceiveOrderManager.filterOrder. The holding, finished, countingDown and timedOut flags are
 * shared between timer callbacks and callers. expire ends the order and requests its details
 * unless the order is held or already finished. markFinished stops timers and TTS, and sets
 * finished only while held.
 */
package com.didichuxing.driver.broadorder.orderpage.order;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.push.PreReceiveOrderManager;
import com.didichuxing.driver.broadorder.util.BroadOrderUtil;
import com.didichuxing.driver.sdk.push.PushSender;
import com.didichuxing.driver.sdk.push.protobuf.DriverOrderFilterType;
import com.didichuxing.driver.sdk.push.protobuf.MsgType;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.PlayData;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.CountDownTimer2;
import com.didichuxing.driver.sdk.util.ReceiveTimeoutController;
import com.didichuxing.driver.sdk.util.TimeUtil;

import java.math.BigInteger;
import java.util.ArrayList;

public class OrderModel {

    private CountdownListener listener;
    private CountDownTimer2 firstTimer;
    private CountDownTimer2 secondTimer;
    private boolean isSerial;

    public BroadOrder order;

    // 是否已开始抢单倒计时
    private boolean countingDown = false;

    // 持有期间不会因超时而结束
    private volatile boolean holding = false;

    // 已结束
    private volatile boolean finished = false;

    // 当前播报任务id, -1表示无
    private int ttsTaskId = -1;

    // 开始计时的时间戳
    private long startTime = 0;

    // 抢单倒计时是否已走完
    private volatile boolean timedOut = false;

    /**
     * 当前回调可能为空, 调用前需要判断是否为空
     */
    public OrderModel(BroadOrder order, CountdownListener listener) {
        // With a null order every field keeps its default, so order stays null and startTicking
        // returns at once.
        if (order == null) {
            return;
        }
        this.order = order;
        this.listener = listener;
        this.finished = false;
        this.countingDown = false;

    }

    public void setSerial(boolean isSerial) {
        this.isSerial = isSerial;
    }

    /**
     * 请求订单数据
     */
    private void requestOrderDetail() {
        // Sends only when a body was built. The returned request id is used only for logging, and
        // no reply is awaited here.
        byte[] body = BroadOrderUtil.buildOrderGetBytes(order.mOid, isSerial);
        if (body != null) {
            int msgId = MsgType.kMsgTypeDispatchSvrNoRspReq.getValue();
            BigInteger orderGetReq = PushSender.getInstance().sendRawMessage(msgId, body);
            Logger.getInstance().info("GetOrder oid:" + order.mOid + " orderGetReq:" + orderGetReq + " time:" + TimeUtil.now());
        }
    }

    public void hold() {
        holding = true;
    }

    public void release() {
        holding = false;
    }

    public boolean isHolding() {
        return holding;
    }

    public BroadOrder getOrder() {
        return order;
    }

    /**
     * 已结束
     */
    public boolean isExpired() {
        // 已标记结束, 或开始计时已超过90秒
        return finished || TimeUtil.now() - startTime >= 90000L;
    }

    public boolean isCountingDown() {
        return countingDown;
    }

    /**
     * -1 means nothing is playing. The id is not reset after cancelling, so a later call passes
     * the same id again.
     */
    public void cancelTts() {
        if (ttsTaskId >= 0) {
            TtsFacade.cancel(ttsTaskId);
        }
    }

    public void markCountingDown() {
        countingDown = true;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    /**
     * 开始倒计时
     */
    public void startTicking() {
        if (order == null) {
            return;
        }
        Logger.getInstance().e("OrderModel startNewTickCount()-orderId" + order.mOid);
        Logger.getInstance().info("OrderLife", "startTickCount:" + order.mOid);
        // Auto-accept orders, and orders with mGrabForbidTime 0, go straight to the mTWait
        // countdown. Otherwise the forbid countdown (default 3 s) runs first and then chains into
        // mTWait. Example: forbid 3 and tWait 15 give three forbid ticks, then fifteen accept
        // ticks, about 18 s in total.
        if (order.mAutoAcceptType == 1) {
            startForbidTimer(order.mTWait);
        } else {
            if (order.mGrabForbidTime == 0) {
                startForbidTimer(order.mTWait);
            } else {
                startAcceptTimer(order.mGrabForbidTime, order.mTWait);
            }
        }

        // Set only after the timers start. Before this line startTime is 0, so isExpired is
        // already true for a model that has not started ticking.
        startTime = TimeUtil.now();
        PreReceiveOrderManager.getInstance().filterOrder(order, DriverOrderFilterType.DriverOrderFilterType_NewOrderBroadcast);
    }

    /**
     * Counts seconds*1000 ms in 1 s steps and marks countingDown. It replaces firstTimer without
     * cancelling a previous one.
     */
    private void startForbidTimer(long seconds) {
        countingDown = true;
        timedOut = false;
        firstTimer = new CountDownTimer2(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    // Adds 1 so the shown number rounds up: 14,200 ms left shows 15, and 300 ms
                    // shows 1, never 0.
                    listener.onAcceptTick(millisUntilFinished / 1000 + 1);
                }
            }

            @Override
            public void onFinish() {
                // Set before the callbacks so a listener that checks isTimedOut already sees true.
                timedOut = true;
                // Auto-accept orders are not expired here, so they stay live while the listener
                // runs its accept path.
                if (order.mAutoAcceptType == 1) {
                    if (listener != null) {
                        listener.onAutoAccept();
                    }
                } else {
                    if (listener != null) {

                        listener.onAcceptTimeout();
                    }
                    expire();
                }
            }

            @Override
            public void onFinalTick(long millisUntilFinished) {
                // The final tick is reported through the same onTick path, so it shows the same
                // rounded-up seconds.
                onTick(millisUntilFinished);
            }
        }.start();
    }

    private void startAcceptTimer(long aForbiddenTime, final long tWait) {
        timedOut = false;
        secondTimer = new CountDownTimer2(aForbiddenTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    listener.onForbidTick(millisUntilFinished / 1000 + 1);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onForbidTimeFinish();
                }
                // The end of the forbid phase starts the accept countdown, using the captured
                // tWait.
                startForbidTimer(tWait);
            }

            @Override
            public void onFinalTick(long millisUntilFinished) {
                onTick(millisUntilFinished);
            }
        }.start();
    }

    /**
     * play tts
     */
    public void playTts(ArrayList<PlayData> list) {
        // Keeps only the latest task id, so a second call makes the earlier playback impossible to
        // cancel through cancelTts.
        ttsTaskId = TtsFacade.speakPlayListWithPriority(list, Priority.ORDER, null);
    }

    /**
     * 停止倒计时和播报, 持有中则标记结束
     */
    public void markFinished() {
        // Once finished, later calls return at once. When not held, timers and TTS stop but
        // finished stays false, so expire can still run later.
        if (finished) {
            return;
        }
        if (holding) {
            finished = true;
        }
        cancelTimers();
        cancelTts();
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void expire() {
        // A held order survives timeouts, and an already finished one is not processed twice.
        if (finished || holding) {
            return;
        }

        ReceiveTimeoutController.getInstance().cancel(16);
        // Set before the cleanup. The listener is dropped so no further callbacks arrive, and then
        // one order-detail request is sent.
        finished = true;
        listener = null;
        cancelTimers();
        cancelTts();
        requestOrderDetail();
    }

    public void cancelTimersAndTts() {
        // After finished, the timers and TTS were already cancelled by expire or markFinished.
        if (finished) {
            return;
        }
        cancelTimers();
        cancelTts();
    }

    /**
     * References are nulled so repeated calls skip timers that were already cancelled.
     */
    private void cancelTimers() {
        if (firstTimer != null) {
            firstTimer.cancel();
            firstTimer = null;
        }
        if (secondTimer != null) {
            secondTimer.cancel();
            secondTimer = null;
        }
    }
}
