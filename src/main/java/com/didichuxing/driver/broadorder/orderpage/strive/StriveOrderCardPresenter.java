/*
 * Shows the cached result of an order grab, speaks it, and closes the order card after a
 * five-second countdown. onCreate takes the shared OrderModel from the OrderManager singleton and
 * the result cached in OrderPageState. onStart starts the countdown, and onStop cancels it until
 * the next onStart. When the countdown finishes, dismissOrderCard expires the order, drops the
 * manager's model, stops speech and the timer, finishes the activity and clears OrderPageState.
 */
package com.didichuxing.driver.broadorder.orderpage.strive;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.didichuxing.driver.broadorder.orderpage.order.OrderManager;
import com.didichuxing.driver.broadorder.orderpage.order.OrderModel;
import com.didichuxing.driver.broadorder.orderpage.order.OrderPageState;
import com.didichuxing.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.mvp.PresenterGroup;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.CountDownTimer2;

/**
 * 争单结果页Presenter，负责结果展示、语音播报和倒计时关闭
 */
public abstract class StriveOrderCardPresenter<V extends StriveOrderCardView> extends PresenterGroup<V> {
    private OrderModel orderController;
    private CountdownTimer countdownTimer;

    public StriveOrderCardPresenter(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        orderController = OrderManager.getInstance().getOrderModel();

        StriveOrderResult striveOrderResult = OrderPageState.getStriveOrderResult();
        if (striveOrderResult != null) {
            view.showStriveResult(striveOrderResult);
        } else {
            // A missing result is only logged, and speakStriveResult returns early on null, so the
            // page still runs its countdown with nothing shown or spoken.
            Logger.getInstance().e("BaseOrderCardPkPresenter-striveOrderResult is null");
        }
        speakStriveResult(striveOrderResult);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Built once and reused across start and stop cycles: 5000 ms in total, with a tick every
        // second.
        if (countdownTimer == null) {
            countdownTimer = new CountdownTimer(5000, DateUtils.SECOND_IN_MILLIS);
        }
        countdownTimer.start();
    }

    /**
     * 播报争单结果语音
     */
    private void speakStriveResult(StriveOrderResult striveOrderResult) {
        if (striveOrderResult == null) {
            return;
        }

        if (striveOrderResult.isNeedTts()) {
            if (orderController != null) {
                // Cuts off any speech the order model is playing before the result is spoken.
                orderController.cancelTts();
            }
            String speakText = striveOrderResult.getTtsText();
            // Falls back to the result message when the TTS text is null or empty.
            TtsFacade.speakWithPriority(TextUtils.isEmpty(speakText) ? striveOrderResult.getMessage() : speakText,
                    Priority.ORDER);
        }
    }

    /**
     * 订单未过期时将其标为 serial
     */
    protected void markOrderPending() {
        if (orderController != null && !orderController.isExpired()) {
            orderController.setSerial(true);
        }
    }

    /**
     * 关闭订单
     */
    protected void dismissOrderCard() {
        // An order that has already expired is not expired again, but the card closes either way,
        // and OrderPageState is cleared only after closing.
        if (orderController != null && !orderController.isExpired()) {
            orderController.expire();
        }

        closeOrderCard();

        //清除缓存的状态
        OrderPageState.clear();
    }

    private void closeOrderCard() {
        Logger.getInstance().e("BaseOrderCardPkPresenter-closeOrderCard");
        // The field still holds the model taken in onCreate, so the cancelTts call below reaches
        // it after the manager drops it.
        OrderManager.getInstance().clearOrderModel();
        if (orderController != null) {
            orderController.cancelTts();
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        // With no activity, the page is not finished, but the model, speech and timer are still
        // cleared.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    class CountdownTimer extends CountDownTimer2 {

        public CountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks and the finish do nothing once the view is detached, so the timer never
            // dismisses a detached page.
            if (!isViewAttached()) {
                return;
            }

            // Integer division drops the remainder, so 4300 ms shows 4 and a tick under 1000 ms
            // shows 0.
            long time = millisUntilFinished / DateUtils.SECOND_IN_MILLIS;
            Logger.getInstance().log("BaseOrderCardPkPresenter:",
                    "millisUntilFinished:" + millisUntilFinished + "   time:" + time);
            view.showCountdown(time);
        }

        @Override
        public void onFinish() {
            if (!isViewAttached()) {
                return;
            }

            view.showCountdown(0);
            dismissOrderCard();
            Logger.getInstance().e("BaseOrderCardPkPresenter-postDelayed dispose order");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }
}
