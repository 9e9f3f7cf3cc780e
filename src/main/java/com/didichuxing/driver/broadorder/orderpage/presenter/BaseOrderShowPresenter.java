/*
 * Drives a broadcast-order card: pushed messages are routed into showing an order, a countdown, a
 * grab (strive) request and then status polling. Each outcome is passed to the abstract hooks a
 * subclass implements. OrderManager keeps the app-wide current OrderModel, while this presenter
 * keeps the model it shows in orderModel and currentOrder. A new order goes handlePushMessage,
 * showReceivedOrder, tryStartOrder, startTicking, showOrderModel. A grab goes grabOrder, then
 * striveTenderListener, then on WAIT postStriveCheck, striveStatusTask and striveStatusListener,
 * then handleStriveResult. The orderHandled flag makes the final success or failure handling run
 * once per grab, and lastStriveTime with retryCount bounds the polling.
 */
package com.didichuxing.driver.broadorder.orderpage.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.model.OrderCancelled;
import com.didichuxing.driver.broadorder.model.OrderStrived;
import com.didichuxing.driver.broadorder.orderpage.order.CountdownListener;
import com.didichuxing.driver.broadorder.orderpage.order.OrderManager;
import com.didichuxing.driver.broadorder.orderpage.order.OrderModel;
import com.didichuxing.driver.broadorder.orderpage.order.OrderPageState;
import com.didichuxing.driver.broadorder.orderpage.order.OrderRequest;
import com.didichuxing.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.didichuxing.driver.broadorder.util.BroadOrderConfig;
import com.didichuxing.driver.broadorder.util.BroadOrderUtil;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.R;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.mvp.PresenterGroup;
import com.didichuxing.driver.sdk.tts.PlayData;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.EventTracker;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.PassengerEventTracker;
import com.garvidor.didi.util.ToastUtil2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 订单展示页Presenter基类，负责订单展示与抢单流程
 */
public abstract class BaseOrderShowPresenter<V extends BaseOrderShowView> extends PresenterGroup<V> implements
        OrderShowPresenter, StriveOrderView {

    /**
     * Delay before the first status poll after a WAIT strive reply; also part of the poll time
     * window in isWithinWaitWindow. Public and static, so a change applies to every presenter.
     */
    public static long waitWindowMillis = 8 * 1000;
    /**
     * Extra grace on top of waitWindowMillis: polling may continue while now < lastStriveTime +
     * 8000 + 6000, i.e. for 14 s after the WAIT reply with the default values.
     */
    public static long tolerateMillis = 6 * 1000;
    /**
     * Once the time window has passed, polling still continues while retryCount is at most this
     * value; every postStriveCheck call raises retryCount by one.
     */
    public static int maxRetryCount = 3;
    /**
     * Start of the poll window; set when the strive request answers WAIT.
     */
    private long lastStriveTime;
    /**
     * 抢单操作是否已经结束（不代表已经抢单成功，如果抢单失败由于订单不需要再抢，同样计作“抢单操作已结束”）
     */
    private volatile boolean orderHandled = false;
    /**
     * Repeating 10 s check that brings the launcher forward while an order is active; created
     * lazily by startCheckTask and removed in onDestroy.
     */
    private OrderShowCheckTask checkTask;
    /**
     * 在OrderPage展示的订单
     */
    protected BroadOrder currentOrder = null;
    /**
     * Model of the order on the card, holding its countdown, TTS and grab state (hold, release,
     * expire). Assigned only in showOrderModel; null until an order is shown or recovered.
     */
    protected OrderModel orderModel = null;
    /**
     * Incremented by postStriveCheck; not reset anywhere here.
     */
    private int retryCount = 0;

    /**
     * Countdown callbacks from OrderModel, passed in when a model is built in showReceivedOrder or
     * reattached in recoverOrderFromCrash.
     */
    private CountdownListener tickListener = new CountdownListener() {
        @Override
        public void onAcceptTick(long l) {
            if (!isViewAttached()) {
                return;
            }
            ((BaseOrderShowView) view).updateCountdown((int) l);
        }

        @Override
        public void onForbidTick(long l) {
            // While the view reports a grab in progress, the forbid countdown text is left as it
            // is.
            if (!isViewAttached() || ((BaseOrderShowView) view).isGrabbing()) {
                return;
            }
            // mAutoAcceptType 1 selects the auto-accept wording; any other value shows just the
            // seconds. currentOrder is read without a null check here.
            if (currentOrder.mAutoAcceptType == 1) {
                ((BaseOrderShowView) view).showCountdownText(context.getString(R.string.driver_sdk_str_auto_accept, "" + l));
            } else {
                ((BaseOrderShowView) view).showCountdownText(context.getString(R.string.driver_sdk_time_and_unit, "" + l));
            }
        }

        @Override
        public void onAutoAccept() {
            // The end of the auto-accept countdown uses the same path as a tap; grabOrder's own
            // checks decide whether a request is sent.
            grabOrder();
            Logger.getInstance().e("BaseOrderShowPresenter-mTickCountListener: autoGrabOrder");
        }

        @Override
        public void onForbidTimeFinish() {
            if (!isViewAttached()) {
                return;
            }
            // The grab button stays disabled for the forbid time; mGrabForbidTime is set from the
            // server retry delay in showReceivedOrder.
            setGrabEnabled(true);
        }

        @Override
        public void onAcceptTimeout() {
            if (!isViewAttached()) {
                return;
            }
            // The accept window is over, so grabbing is disabled first, whatever the model state.
            setGrabEnabled(false);
            if (orderModel == null) {
                return;
            }
            // A grab that is holding, or an order already expired, is left to the strive flow or
            // its own close path. Only an idle order is timed out to the reject page.
            if (orderModel.isHolding() || orderModel.isExpired()) {
                return;
            }
            Logger.getInstance().e("BaseOrderShowPresenter-grabWaitFinish");
            notifyGoRejectPage(true);
            closeOrderPage(false);
            OrderManager.getInstance().clearOrderModel();

            PassengerEventTracker.trackPlainEvent("broad_grab_wait_finish_msg");
        }
    };
    /**
     * Manual tap: grabOrder runs first and the subclass hook runs after it, even when grabOrder
     * returned without sending a request.
     */
    private View.OnClickListener grabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.getInstance().e("BaseOrderShowPresenter-graborder:manuual click");
            grabOrder();
            onGrabButtonClicked();
        }
    };
    /**
     * Handles replies to the status query posted by striveStatusTask; orderId is the id that was
     * queried.
     */
    private ResponseListener<String> striveStatusListener = new ResponseListener<String>() {
        @Override
        public void onError(final String orderId, final NBaseResponse error) {
            Logger.getInstance().e("BaseOrderShowPresenter-GetStrvieStatus-err:" + error.getErrorMessage());
            // Polling stops when the id is empty, OrderManager has no model, or the result was
            // already handled.
            if(!isStriveAllowed(orderId)) {
                cancelStriveCheck();
                return;
            }
            //在网络异常以前，订单在加速发送，此时应重发查询抢单结果
            if (isWithinWaitWindow()) {
                // A network error inside the window re-queries at once (delay 0); each such retry
                // still raises retryCount, so the retry limit applies once the time window is
                // over.
                postStriveCheck(0);
            } else {
                ((BaseOrderShowView) view).hideLoading();
                // Outside the window the error becomes a synthetic OTHER failure.
                handleStriveException(buildFailureResult());
            }
        }
        @Override
        public void onSuccess(final String orderId, final String responseBody) {
            if(!isStriveAllowed(orderId)) {
                cancelStriveCheck();
                return;
            }
            if (null != orderModel) {
                orderModel.cancelTts();
            }
            // An unparsable reply hides loading and posts no new poll, so polling ends here.
            StriveOrderResult striveOrderResult = BroadOrderUtil.parseStriveResponse(responseBody);
            if (null == striveOrderResult) {
                ((BaseOrderShowView) view).hideLoading();
                return;
            }
            //由于有的情况下抢单轮询结果没有带oid，需要手动设置一遍
            if(StringUtils.isEmpty(striveOrderResult.getOrderID())) {
                (striveOrderResult).setOrderID(orderId);
            }

            StriveOrderResult.StriveOrderResultCode code = striveOrderResult.getStriveOrderResultCode();
            // A code not listed here neither ends nor continues polling and is dropped.
            if((code == StriveOrderResult.StriveOrderResultCode.SUCCESS)
                    || (code == StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER)
                    || (code == StriveOrderResult.StriveOrderResultCode.LATE_MISS)
                    || (code == StriveOrderResult.StriveOrderResultCode.OTHER)
                    || (code == StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL)) {
                ((BaseOrderShowView) view).hideLoading();
                Logger.getInstance().e("BaseOrderShowPresenter-GetStrvieStatusResponseListener");
                // Final codes go to handleStriveResult, which splits success from failure.
                handleStriveResult(striveOrderResult);
            } else if(code == StriveOrderResult.StriveOrderResultCode.WAIT) {
                // WAIT polls again after 1 s while the window allows it, otherwise it fails.
                scheduleStriveRetry();
            }
        }
    };

    /**
     * Posted on the handler by postStriveCheck. It queries the strive status for the order in
     * orderModel at run time, and the reply goes to striveStatusListener.
     */
    private Runnable striveStatusTask = new Runnable() {
        @Override
        public void run() {
            if (null == orderModel) {
                return;
            }
            BroadOrder o = orderModel.getOrder();
            if (o != null) {
                new OrderRequest().queryStriveStatus(striveStatusListener, o.mOid);
            }
        }
    };

    /**
     * Reply to the strive request sent by grabOrder.
     */
    private ResponseListener<String> striveTenderListener = new ResponseListener<String>() {
        @Override
        public void onSuccess(String orderId, String responseBody){
            if (!isViewAttached()) {
                return;
            }
            ((BaseOrderShowView) view).hideLoading();
            // While the model is holding, the card is redrawn through getDisplayOrder, so the
            // grabbed order stays visible.
            if(orderModel != null && orderModel.isHolding()) {
                ((BaseOrderShowView)view).showOrder(getDisplayOrder(currentOrder));
            }
            // The view is updated before this check, so loading is cleared even when the result
            // itself is ignored.
            if(!isStriveAllowed(orderId)) {
                return;
            }
            if(orderModel != null) {
                orderModel.cancelTts();
            }
            StriveOrderResult result = BroadOrderUtil.parseStriveResponse(responseBody);
            if(null == result) {
                return;
            }
            // 有的情况下抢单轮询结果没有带oid，需要手动设置一遍
            if(StringUtils.isEmpty(result.getOrderID())) {
                (result).setOrderID(orderId);
            }
            StriveOrderResult.StriveOrderResultCode code = result.getStriveOrderResultCode();
            if((code == StriveOrderResult.StriveOrderResultCode.SUCCESS)
                    || (code == StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER)
                    || (code == StriveOrderResult.StriveOrderResultCode.LATE_MISS)
                    || (code == StriveOrderResult.StriveOrderResultCode.OTHER)
                    || (code == StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL)) {
                Logger.getInstance().e("BaseOrderShowPresenter-StriverOrder-result:" + code.name());
                handleStriveResult(result);
            } else if(code == StriveOrderResult.StriveOrderResultCode.WAIT) {
                // WAIT starts the poll window now. The first status check follows after
                // waitWindowMillis (8 s by default), and the subclass is told again that a strive
                // started.
                lastStriveTime = TimeUtil.currentTimeMillis();
                //等待一段时间后再查询抢单结果
                postStriveCheck(waitWindowMillis);
                onStriveStarted(currentOrder);
            }
        }
        
        @Override
        public void onError(String orderId, NBaseResponse error) {
            // Request failure: the card is restored, the hold is released, a failure is spoken,
            // grab is re-enabled and a toast is shown.
            Logger.getInstance().e("BaseOrderShowPresenter-StriveTenderResponse-err:" + error.getErrorMessage());
            if(!isViewAttached()) {
                return;
            }
            ((BaseOrderShowView)view).showOrder(getDisplayOrder(currentOrder));
            ((BaseOrderShowView)view).hideLoading();
            if(!isStriveAllowed(orderId)) {
                return;
            }
            if(orderModel != null) {
                orderModel.release();
                orderModel.cancelTts();
                // If the countdown ran out during the request, the model expires, the reject page
                // opens and OrderManager is cleared.
                if(orderModel.isTimedOut()) {
                    orderModel.expire();
                    resetOrderPage(true);
                }
            }

            speakStriveResult(buildFailureResult());
            setGrabEnabled(true);
            final int errorNotifyResId = R.string.driver_sdk_grab_order_failure;
            // Example: mIsZhipaiOrder 1 gives the accept-failure text; 0, or no current order,
            // gives the grab-failure text.
            int msgId = currentOrder==null? errorNotifyResId : (currentOrder.mIsZhipaiOrder==1? R.string.driver_sdk_accept_order_failure:errorNotifyResId);
            ToastUtil2.showInfo(msgId);
        }
    };

    public BaseOrderShowPresenter(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The grab listener is attached on create and detached in onDestroy.
        setGrabClickListener(grabClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        setGrabClickListener(null);
        // A pending check task is removed so it cannot run after destroy.
        if(checkTask != null) {
            HandlerUtil.removeCallbacks(checkTask);
        }
    }

    // ------ 外部可调用接口 start ------
    public void handlePushMessage(final Object message) {
        // Entry point for pushed messages; null is ignored.
        if(message == null) {
            return;
        }

        // Any message that is not a new order first tries to reattach the model OrderManager still
        // holds; this does nothing when this presenter already has a model.
        if(!(message instanceof BroadOrder)) {
            recoverOrderFromCrash();
        }

        if(message instanceof BroadOrder) {
            // 有新订单时，需要重置一些状态
            OrderPageState.clear();
            // OrderPageState is cleared before a new order, so a stored strive result from an
            // earlier order is not reused.
            showReceivedOrder((BroadOrder) message);
        } else if(message instanceof OrderCancelled) {
            OrderCancelled cancelledMsg = (OrderCancelled) message;
            Logger.getInstance().e("BaseOrderShowPresenter-OrderCancelled-OrderId:" + cancelledMsg.mOrderId);
            // Cancel, strived and result messages act only when their id is OrderManager's current
            // order.
            if(OrderManager.getInstance().isCurrentOrder(cancelledMsg.mOrderId)) {
                handleOldPushStrive(cancelledMsg);
            }
        } else if(message instanceof OrderStrived) {
            OrderStrived strivedMsg = (OrderStrived) message;
            Logger.getInstance().e("BaseOrderShowPresenter-OrderStrived-OrderId:" + strivedMsg.mOrderId);
            if(OrderManager.getInstance().isCurrentOrder(strivedMsg.mOrderId)) {
                handleOldPushStrive(strivedMsg);
            }
        } else if(message instanceof StriveOrderResult) {
            StriveOrderResult striveMsg = (StriveOrderResult) message;
            Logger.getInstance().e("BaseOrderShowPresenter-StriveOrderResult-OrderId:" + striveMsg.getOrderID());
            if(OrderManager.getInstance().isCurrentOrder(striveMsg.getOrderID())) {
                handleStriveResult(striveMsg);
            }
        }
    }
    // ------ 外部可调用接口 end ------

    private void showReceivedOrder(BroadOrder broadOrder) {
        Logger.getInstance().e("BaseOrderShowPresenter-processReceiveOrder");
        ((BaseOrderShowView) view).showOrder(getDisplayOrder(broadOrder));
        // Forbid seconds come from server config keyed by the zhipai flag and are stored on the
        // order before the model is built from it.
        int seconds = ServerConfigAccess.getInstance().getRetryDelay(broadOrder.mIsZhipaiOrder);
        broadOrder.mGrabForbidTime = seconds;
        OrderModel orderModel = new OrderModel(broadOrder, tickListener);
        // OrderManager gets the new model and the shown one and decides whether the new order
        // takes the card. The local orderModel shadows the field, which is assigned inside
        // showOrderModel. If refused, the order is only reported through onOrderReceived.
        if(OrderManager.getInstance().tryStartOrder(orderModel, this.orderModel)) {
            // 倒计时
            Logger.getInstance().e("BaseOrderShowPresenter-OrderShow  startNewTickCount()");
            orderModel.startTicking();
            showOrderModel(orderModel);

            // Auto-grab runs when the setting flag is 1 and OrderManager's current order has mType
            // 0.
            if (OrderSettings.getInstance().getAutoGrabFlag() == 1 &&
                OrderManager.getInstance().getOrderModel().getOrder().mType == 0) {
                //自动抢单
                Logger.getInstance().e("BaseOrderShowPresenter-processReceiveOrder-autograb");
                grabOrder();
            }
            onOrderStarted(broadOrder);
        }
        onOrderReceived(broadOrder);
    }

    /**
     * 播放TTS报单语音列表
     */
    protected void playTtsList(ArrayList<PlayData> playDataList) {
        if (orderModel != null) {
            orderModel.playTts(playDataList);
        }
    }


    /**
     * Does nothing when a model is already shown. Otherwise it reattaches OrderManager's stored
     * model; with none stored, the activity is finished since there is nothing to show.
     */
    private void recoverOrderFromCrash() {
        if(null != orderModel) {
            return;
        }

        Logger.getInstance().e("BaseOrderShowPresenter-processOrderShowFromCrash");
        OrderModel om = OrderManager.getInstance().getOrderModel();
        if (null != om) {
            Logger.getInstance().e("BaseOrderShowPresenter-from crash resetStatus");
            om.setListener(tickListener);
            // Marking it counting down lets grabOrder accept the recovered model.
            om.markCountingDown();
            showOrderModel(om);
        } else {
            Logger.getInstance().e("BaseOrderShowPresenter-finish");
            if(getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * 清除当前订单
     * @param isExpired 为true时先通知跳转页面并关闭订单页
     */
    private void resetOrderPage(boolean isExpired) {
        // With true, the reject page is opened as a timeout and the page is closed; in both cases
        // OrderManager's model is cleared.
        Logger.getInstance().e("BaseOrderShowPresenter-goRegeictPageOrClearOrder: " + isExpired);
        if(isExpired) {
            notifyGoRejectPage(true);
            closeOrderPage(false);
        }
        OrderManager.getInstance().clearOrderModel();
    }

    private void setGrabClickListener(View.OnClickListener listener) {
        ((BaseOrderShowView) view).setGrabClickListener(listener);
    }

    protected void setGrabEnabled(boolean enable) {
        ((BaseOrderShowView) view).setGrabEnabled(enable);
    }

    protected void setCloseEnabled(boolean enable) {
        ((BaseOrderShowView) view).setCloseEnabled(enable);
    }

    private void showOrderModel(OrderModel model) {
        // A model is taken only if it differs from the shown one and has an order. orderHandled is
        // reset before the grabbing check, so it is cleared even when the model is then discarded.
        if (model != null && model != this.orderModel && model.getOrder() != null) {
            orderHandled = false;
            if (((BaseOrderShowView) view).isGrabbing()) {
                Logger.getInstance()
                        .e("BaseOrderShowPresenter-grabing:" + currentOrder.mOid + "discard order:" + model.getOrder().mOid);
                return;
            }
            Logger.getInstance().e("BaseOrderShowPresenter-showOrder:" + model.getOrder().mOid);
            this.orderModel = model;
            currentOrder = model.getOrder();
            ((BaseOrderShowView) view).showOrder(currentOrder);
            // Restarts the 10 s launcher check for the new order.
            startCheckTask();
            return;
        }
        Logger.getInstance().e("BaseOrderShowPresenter-showOrder Order is Showing");
    }

    public void onCloseButtonClick() {
        // Tracks the click with flag "0", marks the model through abandonOrder, then expires it
        // and closes the page without finishing the activity.
        Logger.getInstance().e("BaseOrderShowPresenter-closeButtonClick dispose order manually");
        if (orderModel != null) {
            BroadOrder order = orderModel.getOrder();
            PassengerEventTracker.trackCardListenClick(order.mReceiveLevel, order.mOid, String.valueOf(currentOrder.mType),
                    String.valueOf(order.mIsZhipaiOrder), "0");
        }
        abandonOrder();
        stopCountdownAndClose();
    }

    /**
     * 关闭订单详情页
     * @param isNeedFinishActivity 为true时同时关闭Activity
     */
    public void closeOrderPage(boolean isNeedFinishActivity) {
        // Always hides loading, stops TTS and clears OrderManager; the activity is finished only
        // when asked and present.
        Logger.getInstance().e("BaseOrderShowPresenter-onClose isNeedFinishActivity = " + isNeedFinishActivity);
        ((BaseOrderShowView) view).hideLoading();
        if(orderModel != null) {
            orderModel.cancelTts();
        }
        OrderManager.getInstance().clearOrderModel();
        if(isNeedFinishActivity && getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onGrabSuccess() {
        // Unless expired, the model is marked finished and OrderManager cleared; the page is then
        // closed with the activity finished in both cases.
        if(null != orderModel && !orderModel.isExpired()) {
            orderModel.markFinished();
            resetOrderPage(false);
        }
        Logger.getInstance().e("BaseOrderShowPresenter-grabSuccess");
        // 关闭页面
        closeOrderPage(true);
    }

    /**
     * 播放抢单结果TTS
     */
    private void speakStriveResult(NBaseResponse msg) {
        // Only a StriveOrderResult flagged needTts is spoken: its TTS text, or its message when
        // that is empty. The order's own TTS is cancelled first.
        if (null == msg) {
            return;
        }

        if(msg instanceof StriveOrderResult) {
            StriveOrderResult striveRet = (StriveOrderResult) msg;
            if(striveRet.isNeedTts()) {
                if (null != orderModel) {
                    orderModel.cancelTts();
                }
                String tts = striveRet.getTtsText();
                TtsFacade.speakWithPriority(TextUtils.isEmpty(tts) ? striveRet.getMessage() : tts, Priority.PUSH_MSG_HP);
            }
        }
    }

    /**
     * A reply is handled only if its id is non-empty, OrderManager has a model and no result was
     * handled yet. The id is not compared with the current order here.
     */
    private boolean isStriveAllowed(String oid) {
        // NOTE oid一定要有值
        if(StringUtils.isEmpty(oid)) {
            return false;
        }
        OrderModel tmpModel = OrderManager.getInstance().getOrderModel();
        if(tmpModel == null) {
            return false;
        }
        return !orderHandled;
    }

    /**
     * Synthetic failure used for timeouts and errors: code OTHER, needTts true, and the message
     * chosen by the zhipai flag as in the toast.
     */
    private StriveOrderResult buildFailureResult() {
        final Context ctx = DriverApplication.getInstance();
        final int errorNotifyResId = R.string.driver_sdk_grab_order_failure;
        final String msg = currentOrder == null ? ctx.getString(errorNotifyResId) : (currentOrder.mIsZhipaiOrder==1? ctx.getString(R.string.driver_sdk_accept_order_failure) : ctx.getString(errorNotifyResId));
        StriveOrderResult errorResult = new StriveOrderResult();
        errorResult.setMessage(msg);
        errorResult.setNeedTts(true);// 是否需要报单
        errorResult.setStriveOrderResultCode(StriveOrderResult.StriveOrderResultCode.OTHER);
        return errorResult;
    }

    private void scheduleStriveRetry() {
        if(isWithinWaitWindow()) {
            // WAIT inside the window: next poll in 1 s.
            postStriveCheck(1 * 1000);
        } else {
            ((BaseOrderShowView)view).hideLoading();
            handleStriveException(buildFailureResult());
            setGrabEnabled(true);
            final int errorNotifyResId = R.string.driver_sdk_grab_order_failure;
            int msgId = currentOrder==null? errorNotifyResId : (currentOrder.mIsZhipaiOrder==1? R.string.driver_sdk_accept_order_failure:errorNotifyResId);
            ToastUtil2.showInfo(msgId);
        }
    }

    /**
     * Example: with lastStriveTime T, a check at T+13 s is inside the window. At T+15 s it falls
     * to the count, which returns true with retryCount 3 and false with 4.
     */
    private boolean isWithinWaitWindow() {
        long curMillis = TimeUtil.currentTimeMillis();
        boolean constraint = (curMillis < lastStriveTime + waitWindowMillis + tolerateMillis);
        return constraint ? true : (retryCount > maxRetryCount ? false : true);
    }

    /**
     * Failure end of polling: releases the hold, stops TTS and, if the countdown ran out, expires
     * and resets the page. It then speaks the message, re-enables grab and toasts.
     */
    private void handleStriveException(NBaseResponse message) {
        ((BaseOrderShowView)view).hideLoading();
        Logger.getInstance().e("BaseOrderShowPresenter-handleStriveException");
        if(orderModel != null) {
            orderModel.release();
            orderModel.cancelTts();
            if(orderModel.isTimedOut()) {
                Logger.getInstance().e("BaseOrderShowPresenter-handleStriveException-countdownfinish");
                orderModel.expire();
                resetOrderPage(true);
            }
        }

        speakStriveResult(message);
        setGrabEnabled(true);
        final int errorNotifyResId = R.string.driver_sdk_grab_order_failure;
        int msgId = currentOrder==null? errorNotifyResId : (currentOrder.mIsZhipaiOrder==1? R.string.driver_sdk_accept_order_failure:errorNotifyResId);
        ToastUtil2.showInfo(msgId);
    }

    /**
     * Runs for a SUCCESS result even though the parameter is named failMsg. It needs a model with
     * an order.
     */
    private void handleStriveSuccess(StriveOrderResult failMsg) {
        if(null == failMsg)
            return;

        if(orderModel == null) {
            return;
        }
        BroadOrder order = orderModel.getOrder();
        if(order == null) {
            return;
        }

        // NOTE 取消订单状态的查询
        cancelStriveCheck();

        if(orderHandled) {
            return;
        }

        // One-shot guard: later results for this grab return above.
        orderHandled = true;

        Logger.getInstance().e("BaseOrderShowPresenter-handleStriveOrderSuccess");
        // 保存抢单时间
        BroadOrderConfig.getInstance().saveStriveOrderTime();
        order = orderModel.getOrder();

        // onGrabSuccess clears OrderManager and finishes the activity; the field orderModel is
        // still set, so it is released after.
        onGrabSuccess();
        this.orderModel.release();
        EventTracker.trackEvent("event_grab_order", order.mOid);
        onStriveOrderSuccess(failMsg, order);

        if(order != null) {
            PassengerEventTracker.trackCardListenSuccessClick(order.mReceiveLevel, order.mOid, String.valueOf(order.mType), String.valueOf(order.mIsZhipaiOrder));
        }
    }

    private void postStriveCheck(long delay) {
        // Every post counts as a retry, including the immediate ones.
        retryCount ++;
        if (delay <= 0) {
            // 马上请求
            HandlerUtil.post(striveStatusTask);
        } else {
            HandlerUtil.postDelayed(striveStatusTask, delay);
        }
    }

    private void cancelStriveCheck() {
        //其它情况进来需要停止前面发起的抢单查询
        HandlerUtil.removeCallbacks(striveStatusTask);
    }

    private void startCheckTask() {
        // One task is reused and re-posted 10 s ahead on each call.
        if(checkTask == null) {
            checkTask = new OrderShowCheckTask(this);
        } else {
            HandlerUtil.removeCallbacks(checkTask);
        }
        HandlerUtil.postDelayed(checkTask, 10000);
    }

    private void abandonOrder() {
        // Calls setSerial(true) on the model unless there is none or it has expired.
        if(orderModel == null || orderModel.isExpired()) {
            return;
        }
        orderModel.setSerial(true);
    }

    private void stopCountdownAndClose() {
        if(orderModel != null && !orderModel.isExpired()) {
            orderModel.expire();
        }
        closeOrderPage(false);
    }

    private void grabOrder() {
        Logger.getInstance().e("BaseOrderShowPresenter-grabOrder");
        if(null == orderModel) {
            Logger.getInstance().e("BaseOrderShowPresenter-grabOrder-OrderModel=null");
            return;
        }
        // A grab goes ahead only with a model that is not expired and is counting down, or when
        // the auto-grab flag is not 0.
        if((OrderSettings.getInstance().getAutoGrabFlag() == 0 && !orderModel.isCountingDown()) || orderModel.isExpired()) {
            Logger.getInstance().e("BaseOrderShowPresenter-grabOrder-ret false");
            return;
        }

        // 有抢单动作时，重置抢单处理标识
        orderHandled = false;

        // 开始抢单, 改变model状态
        orderModel.hold();
        final BroadOrder order = orderModel.getOrder();
        onStriveStarted(order);
        setGrabEnabled(false);
        setCloseEnabled(false);
        // Tracks the click with flag "1"; the strive reply arrives in striveTenderListener.
        PassengerEventTracker.trackCardListenClick(order.mReceiveLevel, order.mOid, String.valueOf(currentOrder.mType), String.valueOf(order.mIsZhipaiOrder), "1");
        new OrderRequest().striveOrder(striveTenderListener, order);
        // 统计
        EventTracker.trackEvent("event_grab_order_join", order.mOid);
    }

    /**
     * SUCCESS runs the region hook when the RegionUtils check passes, then success handling. The
     * four failure codes go to handleStriveFailure, and other codes such as WAIT do nothing here.
     */
    private void handleStriveResult(StriveOrderResult orderResult) {
        Logger.getInstance().e("BaseOrderShowPresenter-preHandleStriveOrderResult");
        if(!isViewAttached()) {
            return;
        }

        if(orderResult == null) {
            return;
        }

        ((BaseOrderShowView) view).hideLoading();
        StriveOrderResult.StriveOrderResultCode code = orderResult.getStriveOrderResultCode();
        if(code == StriveOrderResult.StriveOrderResultCode.SUCCESS) {
            if (RegionUtils.isAnyHongKong(new String[]{"australia"})) {
                handleRegionGrab();
            }

            handleStriveSuccess(orderResult);
        } else if((code == StriveOrderResult.StriveOrderResultCode.STRIVED_ORDER) ||
                (code == StriveOrderResult.StriveOrderResultCode.LATE_MISS) ||
                (code == StriveOrderResult.StriveOrderResultCode.OTHER) ||
                (code == StriveOrderResult.StriveOrderResultCode.ORDER_CANCEL)) {
            handleStriveFailure(orderResult);
        }
    }

    /**
     * Subclass hook run before success handling when the region check passes.
     */
    protected abstract void handleRegionGrab();

    /*
     * The card's events, handled by the app's presenter; the page itself is shown through
     * StriveOrderView. An order arrived (whether or not it took the card), the grab button was
     * tapped, a grab started, won or lost, and the page turns to the refuse, board, tender-compare
     * or cancelled page.
     */
    protected abstract void onOrderReceived(BroadOrder order);

    protected abstract void onGrabButtonClicked();

    protected abstract void onStriveStarted(BroadOrder order);

    protected abstract void onStriveOrderSuccess(StriveOrderResult striveOrderResult, BroadOrder order);

    protected abstract void onStriveOrderFailed(StriveOrderResult striveOrderResult);

    protected abstract void notifyGoRejectPage(boolean isTimeout);

    protected abstract void notifyGoHkBoardPage(NBaseResponse response);

    protected abstract void notifyGoTenderInfoComparePage();

    protected abstract void notifyGoOrderCancelPage(NBaseResponse response);

    /**
     * The order took the card and its countdown runs: the card can be closed again, also after
     * an earlier grab on it had disabled closing.
     */
    protected void onOrderStarted(BroadOrder order) {
        setCloseEnabled(true);
    }

    /**
     * The order the card shows for {@code order}: while a grab is in progress the grabbed order
     * stays on the card (a new order is then discarded by showOrderModel), else {@code order}.
     */
    private BroadOrder getDisplayOrder(BroadOrder order) {
        if (currentOrder != null && ((BaseOrderShowView) view).isGrabbing()) {
            return currentOrder;
        }
        return order;
    }

    /**
     * Empty by default for subclasses.
     */
    public void onFragmentCreated(Fragment fragment, Bundle bundle) {
    }

    /**
     * Cancels polling, then on the first call sets orderHandled. If the result's id matches the
     * shown order, it releases the model, shows a failure page and stops timers and TTS.
     * onStriveOrderFailed runs on every non-null call, duplicates included.
     */
    private void handleStriveFailure(StriveOrderResult message) {
        Logger.getInstance().e("BaseOrderShowPresenter-handleStriveOrderFail");
        cancelStriveCheck();
        if(message == null) {
            Logger.getInstance().e("BaseOrderShowPresenter-handleStriveOrderFail-striveOrderResult=null");
            return;
        }
        if(!orderHandled) {
            orderHandled = true;

            String oid = message.getOrderID();
            if(orderModel != null && !StringUtils.isEmpty(oid) && oid.equalsIgnoreCase(orderModel.getOrder().mOid)) {
                orderModel.release();
                showStriveFailurePage(message);
                orderModel.cancelTimersAndTts();
            }
        }
        onStriveOrderFailed(message);
    }

    /**
     * mHkBoardType 2 opens the board page. When both tender infos have content, the result is
     * stored in OrderPageState for the compare page, and any other result opens the cancel page.
     */
    private void showStriveFailurePage(StriveOrderResult orderResult) {
        Logger.getInstance().e("BaseOrderShowPresenter-goStriveOrderFailFragment");
        if(orderResult == null) {
            Logger.getInstance().e("BaseOrderShowPresenter-goStriveOrderFailFragment-striveOrderResult=null");
            return;
        }
        setGrabEnabled(false);

        if (orderResult.mHkBoardType == 2) {
            notifyGoHkBoardPage((NBaseResponse) orderResult);
        } else if (orderResult.getOwnTenderInfo() != null && orderResult.getWinTenderInfo() != null && !TextUtils.isEmpty(orderResult.getOwnTenderInfo().getContent()) && !TextUtils.isEmpty(orderResult.getWinTenderInfo().getContent())) {
            Logger.getInstance().e("BaseOrderShowPresenter-goStriveOrderFailFragment to notifyGoTenderInfoComparePage");
            // 更新OrderPageState中保存的orderResult
            OrderPageState.setStriveOrderResult(orderResult);
            notifyGoTenderInfoComparePage();
        } else {
            Logger.getInstance().e("BaseOrderShowPresenter-goStriveOrderFailFragment to notifyGoOrderCacelPage");
            notifyGoOrderCancelPage((NBaseResponse) orderResult);
        }
    }


    /**
     * Older cancel or strived pushes: loading is hidden and polling stopped, then orderHandled
     * makes it one-shot. The model's timers stop, the cancel page opens and the model is released.
     */
    private void handleOldPushStrive(NBaseResponse msg) {
        Logger.getInstance().e("BaseOrderShowPresenter-preHandleOldPushStriveOrder");
        if(!isViewAttached()) {
            return;
        }
        ((BaseOrderShowView) view).hideLoading();
        // 停止查询订单状态的接口
        cancelStriveCheck();
        if(orderHandled) {
            return;
        }
        orderHandled = true;

        if(msg instanceof OrderCancelled || msg instanceof OrderStrived) {
            if(orderModel != null) {
                orderModel.cancelTimersAndTts();
                showOrderCancelPage(msg); // OrderCancelled or OrderStrived
                orderModel.release();
            }
        }
    }

    // 显示订单已被取消页面
    private void showOrderCancelPage(NBaseResponse order) {
        if(order == null) {
            Logger.getInstance().e("BaseOrderShowPresenter-goOrderCancelFragment-model=null");
            return;
        }
        if((order instanceof OrderStrived) || (order instanceof OrderCancelled)) {
            setGrabEnabled(false);
            notifyGoOrderCancelPage(order);
            Logger.getInstance().e("BaseOrderShowPresenter-goOrderCancelFragment to notifyGoOrderCacelPage");
        }
    }

    /**
     * Static and holding the presenter weakly, so the delayed post does not keep the presenter
     * alive.
     */
    private static class OrderShowCheckTask implements Runnable {

        WeakReference<BaseOrderShowPresenter> presenterRef;

        public OrderShowCheckTask(BaseOrderShowPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void run() {
            String token = SessionInfoFacade.getInstance().getDriverTicket();
            // Runs only while listening online with a non-empty driver ticket.
            if(!ListenModeManager.getInstance().isOnline() || StringUtils.isEmpty(token)) {
                return;
            }

            BaseOrderShowPresenter presenter = presenterRef.get();
            if(presenter == null) {
                return;
            }
            Context ctx = presenter.context;

            //订单仍在进行且不在通话中时，确保页面显示
            if(presenter.currentOrder != null && OrderManager.getInstance().isOrderActive() && !AppUtil.isInCall(ctx)) {
                AppUtil.ensureLauncherShown(ctx);
            }
        }
    }

}
