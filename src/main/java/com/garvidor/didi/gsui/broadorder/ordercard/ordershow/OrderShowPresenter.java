/*
 * Drives the order card page for a broadcast order: when an order arrives it sets up the grab
 * button (enabled, or disabled behind a forbid countdown), plays a voice prompt and stores the
 * wait time in countDownSeconds. The base class reports events through the protected on* and
 * notifyGo* hooks, and each hook forwards to one public page member that updates the view, hands a
 * fragment to BroadOrderActivity, or finishes the activity. A successful grab shows a toast,
 * speaks a result, fetches the order detail and, for type 1 orders, schedules reminders. A failure
 * or cancel response shows the failure and then runs a 5 second countdown that closes the page.
 */
package com.garvidor.didi.gsui.broadorder.ordercard.ordershow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.Fragment;

import com.didichuxing.driver.broadorder.model.BroadOrder;
import com.didichuxing.driver.broadorder.orderpage.pojo.StriveOrderResult;
import com.didichuxing.driver.broadorder.orderpage.presenter.BaseOrderShowPresenter;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.orderflow.IOrderServingCallbacks.OrderDetailCallback;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.sdk.RegionUtils;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.PlayData;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.CountDownTimer2;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.broadorder.ordercard.BroadOrderActivity;
import com.garvidor.didi.gsui.broadorder.ordercard.orderchange.OrderChangeFragment;
import com.garvidor.didi.gsui.broadorder.ordercard.pkresult.PkResultFragment;
import com.garvidor.didi.gsui.broadorder.ordercard.refuse.AppointRefuseFragment;
import com.garvidor.didi.receiver.NoticeReceiver;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.ToastUtil2;

import java.util.ArrayList;

class OrderShowPresenter extends BaseOrderShowPresenter<OrderShowView> {

    /**
     * Seconds tied to the card: set from the order's mTWait when it is shown, overwritten on each
     * tick of the closing countdown and reset to 0 when that countdown ends; tracking calls report
     * it as text.
     */
    private long      countDownSeconds    = 0;
    /**
     * The three fragments are built once with the presenter and reused each time their page is
     * shown: grabPageModel by showLoading, striveResultPageModel by showOrderError,
     * refusePageModel by setStriveButtonEnabled.
     */
    private PkResultFragment  grabPageModel       = new PkResultFragment();
    private OrderChangeFragment  striveResultPageModel = new OrderChangeFragment();
    private AppointRefuseFragment refusePageModel = new AppointRefuseFragment();

    OrderShowPresenter(Context context, Bundle savedInstanceState) {
        super(context,savedInstanceState);
    }

    @Override
    public void showBroadOrder(BroadOrder order) {
        // A positive mGrabForbidTime holds the button back for that many seconds, unless the order
        // is auto-accept (mAutoAcceptType 1), which keeps it enabled with no forbid countdown;
        // e.g. forbid time 5 with type 0 disables the button and shows 5.
        if (order.mGrabForbidTime > 0) {
           if (order != null && order.mAutoAcceptType == 1) {
                setGrabEnabled(true);
            } else {
               setGrabEnabled(false);
               view.showCountDown(order.mGrabForbidTime);
            }
        } else {
            // With no forbid time the button shows the wait, e.g. mTWait 15 is formatted as "15"
            // into the button string.
            view.showCountdownText(context.getString(R.string.txt_broad_order_grab_btn_sec, "" + order.mTWait));
            setGrabEnabled(true);
        }
        // The prompt is built from currentOrder rather than the order argument, so currentOrder
        // must already hold this order.
        ArrayList<PlayData> voiceList=recoverOrderFromCrash();
        playTtsList(voiceList);

        countDownSeconds = order.mTWait;
        OmegaEventTracker.trackPageSwitch(order.mOid,""+countDownSeconds);
    }

    /**
     * Prompt list: the short tip sound first, then the order's play text, with mExtraInfo appended
     * after a space when it is non-empty.
     */
    private ArrayList<PlayData> recoverOrderFromCrash(){
        ArrayList<PlayData> voiceList = new ArrayList<>();
        voiceList.add(new PlayData(R.raw.driver_sdk_order_short_tip));
        if(!TextUtils.isEmpty(currentOrder.mExtraInfo)) {
            voiceList.add(new PlayData(currentOrder.mPlayTxt+" "+currentOrder.mExtraInfo));
        }else {
            voiceList.add(new PlayData(currentOrder.mPlayTxt));
        }
        return voiceList;
    }

    @Override
    public void onFragmentCreated(Fragment fragment, Bundle bundle) {
        super.onFragmentCreated(fragment, bundle);
        // Any non-null activity here is cast to BroadOrderActivity, so the presenter must be
        // hosted by that activity or the cast throws.
        if (getActivity() != null) {
            ((BroadOrderActivity) getActivity()).showFragment(fragment, bundle);
        }
    }

    @Override
    public String getOrderText(BroadOrder broadOrder) {
        // Auto-accept is checked first, so an order flagged both auto-accept and zhipai gets the
        // auto-accept label.
        if (isAutoAcceptOrder(broadOrder)) {
            return getContext().getResources().getString(R.string.str_auto_accept_order);
        }

        int resId = isZhipaiOrder(broadOrder) ? R.string.main_control_panel_receive : R.string.main_control_panel_grab;
        return getContext().getResources().getString(resId);
    }

    @Override
    public void showLoading() {
        onFragmentCreated(grabPageModel, null);
        OmegaEventTracker.trackRawEvent("broad_go_order_strive_result_msg");
    }

    @Override
    public void showStriveResult(StriveOrderResult striveOrderResult) {

    }

    @Override
    public void dismissDialog() {
        // With no current order an empty oid is tracked.
        OmegaEventTracker.trackRoboOrderSkip(currentOrder != null ? currentOrder.mOid : "");
        OmegaEventTracker.trackRawEvent("broad_grab_order_msg");
    }

    @Override
    public void onCloseButtonClick() {
        // After the base handling, passing false opens the refuse page for a zhipai order and
        // otherwise finishes the activity.
        super.onCloseButtonClick();
        setStriveButtonEnabled(false);
        if (currentOrder != null) {
            OmegaEventTracker.trackPageCloseClick(currentOrder.mOid, "" + countDownSeconds);
        }
    }

    @Override
    public void showStriveResultWithOrder(StriveOrderResult striveOrderResult, BroadOrder order) {
        // Steps run in this order: toast, spoken result, detail fetch for the received order, then
        // reminders.
        showGrabSuccessToast(order, striveOrderResult);
        handleStriveSuccess(striveOrderResult);
        showReceivedOrder(order);
        scheduleOrderNotice(order);
        OmegaEventTracker.trackRawEvent("broad_grab_success_msg");
    }

    /**
     * Toast text: the server's autograb_text when the auto grab flag is 1, the order type is 0 and
     * the text is non-empty; otherwise grab_success, replaced by jiedan_success when the current
     * order is zhipai or auto-accept.
     */
    private void showGrabSuccessToast(BroadOrder order, StriveOrderResult striveOrderResult) {
        String autograb_text;

        if ((OrderSettings.getInstance().getAutoGrabFlag() == 1) &&
                (order.mType == 0) && !StringUtils.isEmpty(striveOrderResult.autograb_text)) {

            autograb_text = striveOrderResult.autograb_text;
        } else {
            autograb_text = com.didichuxing.driver.sdk.util.StringUtils.getString(context, R.string.grab_success);

            if(currentOrder!=null&&currentOrder.mIsZhipaiOrder==1){

                autograb_text = com.didichuxing.driver.sdk.util.StringUtils.getString(context, R.string.jiedan_success);
            }
            if (currentOrder != null && currentOrder.mAutoAcceptType == 1) {
                autograb_text = com.didichuxing.driver.sdk.util.StringUtils.getString(context, R.string.jiedan_success);
            }
        }
        ToastUtil2.showLongConfirm(autograb_text);
    }

    /**预约单：出发前一小时和半小时提醒*/
    private void scheduleOrderNotice(BroadOrder order) {
        // Only type 1 orders get reminders; the start time is shifted by the server time offset
        // and compared in seconds, while the reminder times are passed in milliseconds.
        if (order.mType == 1) {
            long serverOrderStartTime = order.mStartTime
                    - ServerConfigAccess.getInstance().getServerTimeOffset();
            long serverCurrentTime = TimeUtil.currentSeconds();

            long secUnillOrder = serverOrderStartTime - serverCurrentTime;
            // E.g. 5000 s before start schedules both reminders, at start minus 3600 s and minus
            // 1800 s; 2000 s schedules only the half-hour one; under 1800 s schedules none.
            if (secUnillOrder >= 3600) {
                NoticeReceiver.scheduleHourReminder(order.mOid, serverOrderStartTime*1000-3600000);
                NoticeReceiver.scheduleHalfHourReminder(order.mOid, serverOrderStartTime*1000-1800000);
            } else if (secUnillOrder >= 1800) {
                NoticeReceiver.scheduleHalfHourReminder(order.mOid,serverOrderStartTime*1000-1800000);
            }
        }
    }

    private void showReceivedOrder(BroadOrder order) {
        // The intent carries the oid plus a bundle with params_gopick_new_order set to true under
        // new_order_params_needed.
        Intent intent = new Intent();
        intent.putExtra("params_oid", order.mOid);
        Bundle arg = new Bundle();
        arg.putBoolean("params_gopick_new_order", true);
        intent.putExtra("new_order_params_needed", arg);
        // Only the middle branch passes a callback, which finishes the activity once the detail
        // data arrives; the other two fetch with no callback and leave the page open.
        if (RegionUtils.isHongKong("china")) {
            OrderServingClient.fetchDetailWithCallback(intent, null);
        } else if (RegionUtils.isAnyHongKong("hongkong", "taiwan")) {
            OrderServingClient.fetchDetailWithCallback(intent, new OrderDetailCallback() {
                @Override
                public void onGetOrderDetailData() {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        } else {
            OrderServingClient.fetchDetailWithCallback(intent, null);
        }
    }

    /**
     * Spoken text, first match wins: the server's autograb_text under the toast's conditions but
     * with the type read from orderModel.getOrder(), then the result's TTS text, then
     * jiedan_success for zhipai or auto-accept orders, else grab_success.
     */
    private void handleStriveSuccess(StriveOrderResult orderResult) {
        String autograb_text;
        if ((OrderSettings.getInstance().getAutoGrabFlag() == 1) &&
                (orderModel.getOrder().mType == 0) && !StringUtils.isEmpty(orderResult.autograb_text)) {
            autograb_text = orderResult.autograb_text;
        }else if(!TextUtils.isEmpty(orderResult.getTtsText())) {
            autograb_text = orderResult.getTtsText();
        } else if(currentOrder!=null&&currentOrder.mIsZhipaiOrder==1){

            autograb_text = com.didichuxing.driver.sdk.util.StringUtils.getString(context, R.string.jiedan_success);
        } else if (currentOrder != null && currentOrder.mAutoAcceptType == 1) {
            autograb_text = com.didichuxing.driver.sdk.util.StringUtils.getString(context, R.string.jiedan_success);
        } else {
            autograb_text = com.didichuxing.driver.sdk.util.StringUtils.getString(context, R.string.grab_success);
        }

        // Speech is queued at ORDER priority and skipped when the chosen text is empty.
        if (!TextUtils.isEmpty(autograb_text)) {
            TtsFacade.speakWithPriority(autograb_text, Priority.ORDER);
        }
    }


    @Override
    public void showOrderDisplay(BroadOrder order) {
        // Title order: auto-accept label first, then zhipai loading text, else the grabbing text.
        if (isAutoAcceptOrder(order)) {
            view.showTitle(StringUtils.getString(context, R.string.str_in_accept_ordering));
        } else {
            view.showTitle(StringUtils.getString(context,isZhipaiOrder(order) ? R.string.txt_zhi_pai_loading : R.string.txt_broad_order_grabing));
        }
    }

    @Override
    protected void handleRegionGrab() {

    }

    /*
     * The card's events go to the page members that carry them out; each of those logs or
     * tracks the event it serves (broad_go_regeict_msg, broad_grab_order_msg, ...).
     */
    @Override
    protected void onOrderReceived(BroadOrder order) {
        showBroadOrder(order);
    }

    @Override
    protected void onGrabButtonClicked() {
        dismissDialog();
    }

    @Override
    protected void onStriveStarted(BroadOrder order) {
        showOrderDisplay(order);
    }

    @Override
    protected void onStriveOrderSuccess(StriveOrderResult striveOrderResult, BroadOrder order) {
        showStriveResultWithOrder(striveOrderResult, order);
    }

    @Override
    protected void onStriveOrderFailed(StriveOrderResult striveOrderResult) {
        showStriveResult(striveOrderResult);
    }

    @Override
    protected void notifyGoRejectPage(boolean isTimeout) {
        // The timeout flag is passed straight through and is only used in the log line there.
        setStriveButtonEnabled(isTimeout);
    }

    @Override
    protected void notifyGoHkBoardPage(NBaseResponse response) {
        showOrderError(response);
    }

    @Override
    protected void notifyGoTenderInfoComparePage() {
        showLoading();
    }

    @Override
    protected void notifyGoOrderCancelPage(NBaseResponse response) {
        showResponseError(response);
    }

    @Override
    public void showResponseError(NBaseResponse response) {
        // After the failure is shown, onGrabSuccess runs the 5 second countdown that closes the
        // page.
        view.showGrabFailed(currentOrder, response);
        OmegaEventTracker.trackRawEvent("broad_go_order_cancel_msg");
        onGrabSuccess();
    }

    @Override
    public void showOrderCancel(BroadOrder order) {

    }

    private boolean isZhipaiOrder(BroadOrder order) {
        // Null-safe; only the value 1 counts as zhipai.
        return order != null && order.mIsZhipaiOrder == 1;
    }

    private boolean isAutoAcceptOrder(BroadOrder broadOrder) {
        // Null-safe; only the value 1 counts as auto-accept.
        return broadOrder != null && broadOrder.mAutoAcceptType == 1;
    }

    @Override
    public void setStriveButtonEnabled(boolean istimeout) {
        // A zhipai order opens the refuse page with its oid; any other case, including no current
        // order, finishes the activity.
        if (currentOrder != null &&currentOrder.mIsZhipaiOrder==1) {
            Logger.getInstance().e("OrderShowPresenter-notifyGoAppointRefusePage>>> istimeout="+istimeout + ";oid="+currentOrder.mOid);
            Bundle bundle = new Bundle();
            bundle.putString("oid", currentOrder.mOid);
            onFragmentCreated(refusePageModel,bundle);
            OmegaEventTracker.trackRawEvent("broad_go_regeict_msg");
        } else {
            Logger.getInstance().e("OrderShowPresenter-notifyGoAppointRefusePage-finish");
            if (getActivity() != null) getActivity().finish();
        }

    }

    @Override
    public void showOrderError(NBaseResponse response) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("striveOrderResult", response);
        onFragmentCreated(striveResultPageModel, bundle);
    }

    /**
     * Runs only while the view is attached: shows 5, then a 5000 ms timer ticking every 1000 ms
     * refreshes the count and closes the page at the end.
     */
    private void onGrabSuccess() {
        Logger.getInstance().e("OrderShowPresenter-striveOrCanCelFinishCountDown");
        if (!isViewAttached()) {
            return;
        }
        view.showCountDown(5);
        new CountDownTimer2(5 * 1000, 1 * 1000) {
            public void onTick(long millisUntilFinished) {
                // Attachment is checked again on every tick because the view can detach during the
                // 5 seconds.
                if (!isViewAttached()) {
                    return;
                }
                // Whole seconds by integer division, e.g. 3400 ms gives 3.
                countDownSeconds = millisUntilFinished / 1000;
                view.showCountDown(millisUntilFinished / 1000);
                String oid = currentOrder != null ?currentOrder.mOid: "";
                view.showCountText(oid,"" + countDownSeconds);
            }

            public void onFinish() {
                Logger.getInstance().e("OrderShowPresenter-striveOrCanCelFinishCountDown-onFinish");
                if (!isViewAttached()) {
                    return;
                }

                countDownSeconds = 0;
                // Auto-accept orders get a centered toast before the page closes.
                if(currentOrder!=null && currentOrder.mAutoAcceptType == 1){
                    ToastUtil2.showInfoAtWithLines(getActivity().getString(R.string.str_travle_cancel_by_passenger), Gravity.CENTER);
                }
                closeOrderPage(true);
            }
        }.start();
    }

}
