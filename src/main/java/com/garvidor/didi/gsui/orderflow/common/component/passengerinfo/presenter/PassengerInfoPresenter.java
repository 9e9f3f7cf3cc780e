/*
 * Drives the passenger info view from the order that OrderServingClient is serving. On create it
 * reads that order, gives the view this presenter, binds the passenger, addresses, time and IM
 * state, and starts listening for order status broadcasts. On destroy it clears IM and stops
 * listening. Status broadcasts rebind only for carpool orders, and only when the order differs
 * from the one held. The view's click handlers call back into callPassenger, openIM and
 * callCallCenter.
 */
package com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.im.IMUtils;
import com.didichuxing.driver.sdk.app.NumberProtectorFacade;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.common.component.passengerinfo.view.PassengerInfoMvpView;
import com.garvidor.didi.gsui.orderflow.common.util.NumProtectUtil;
import com.garvidor.didi.gsui.orderflow.common.util.ServingUtil;
import com.garvidor.didi.util.PhoneProtectHelper;

public class PassengerInfoPresenter extends IPresenter<PassengerInfoMvpView> {
    /**
     * Last order bound to the view. It is null until a non-null order arrives, and the action
     * methods do nothing while it is null.
     */
    private NOrderInfo order;
    /**
     * Last mode set through setNavMode. It is false by default, so the first bind switches the
     * view to NOMAl_VIEW.
     */
    private boolean navMode;

    public PassengerInfoPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.getInstance().debug("----------->>>> PassengerInfoPresenter onCreatePage()");
        NOrderInfo  nOrderInfo = null;
        try {
            // If this read fails, nOrderInfo stays null and updateOrder ignores it. The view then
            // stays unbound, but the receiver is still registered.
            nOrderInfo = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view gets the presenter before any binding, so its click listeners can reach it.
        view.setPresenter(this);
        updateOrder(nOrderInfo);

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_order_status_changed");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).registerReceiver(statusReceiver, filter);
    }

    public void updateOrder(NOrderInfo nOrderInfo) {
        // Equal orders are skipped, so a repeated broadcast for an unchanged order does not redo
        // the view binding or the number protection setup.
        if (nOrderInfo != null && !nOrderInfo.equals(order)) {
            order = nOrderInfo;
            bindOrderToView();
        }
    }

    /**
     * 更新视图上的数据
     */
    private void bindOrderToView() {
        view.setAvatar(order.mCarPoolPsgHeadUrl);
        view.setNickName(order.mCarPoolPsgNickName);

        // The origin shows mFromName, falls back to mFromAddr, and then to an empty string, which
        // PassengerInfoView ignores.
        view.setFromAdd(StringUtils.isEmpty(order.mFromName) ?
                (StringUtils.isEmpty(order.mFromAddr) ? "":order.mFromAddr) : order.mFromName);
        // Start time is set only when mOrderType is 1; otherwise the time text keeps whatever it
        // showed before.
        if (order.mOrderType == 1) {
            view.setTimeText(TimeUtil.formatTime(context, order.getStartTimeMillis()));
        }
        // When mComboType is 1 the combo description replaces the destination, and
        // PassengerInfoView hides the destination row in that case.
        if (order.mComboType == 1) {
            view.setCombDesc(order.combo_desc);
        } else {
            view.setToAdd(StringUtils.isEmpty(order.mToName) ?
                    (StringUtils.isEmpty(order.mToAddr) ? "" : order.mToAddr) : order.mToName);
        }

        // 号码保护初始化
        NumberProtectorFacade.getInstance().bindProtectionDefault(context, NumProtectUtil.buildNumProtectParams(order));

        updateImVisibility();
        // Reapplies the stored mode so the view type is set again after every rebind. In NAV_VIEW
        // this also makes PassengerInfoView refresh the nav bar's order.
        setNavMode(navMode);
    }

    private void updateImVisibility() {
        // Combo types 310 and 311 never show IM. Otherwise IM shows when it is enabled. If calls
        // to the passenger are blocked, the session is closed and the message badge cleared
        // instead of refreshed.
        if (order.isComboType310() || order.isComboType311()) {
            view.setImVisibility(View.GONE);
        } else {
            if (IMUtils.isEnabled()) {
                view.setImVisibility(View.VISIBLE);
                if (PhoneProtectHelper.isCallBlocked(NumProtectUtil.buildNumProtectParams(order))) {
                    IMUtils.closeSession(order.business_id, order.passenger_id);
                    view.clearIMMessage();
                } else {
                    updateIMMessageCount();
                }
            } else {
                view.setImVisibility(View.GONE);
            }
        }
    }

    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no intent or no action are ignored.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "action_order_status_changed":
                    // 拼车订单状态变化时更新界面
                    NOrderInfo nOrderInfo = null;
                    try {
                        nOrderInfo = OrderServingClient.getCurrentServingOrder();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Only carpool orders are rebound here; other orders keep their current view
                    // until something else calls updateOrder.
                    if(nOrderInfo.isCarPool()){
                        updateOrder(nOrderInfo);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // IM badges are cleared before unregistering. The receiver was registered in onCreate on
        // the application-level LocalBroadcastManager, so unregistering must use that same
        // instance.
        view.clearIMMessage();
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(statusReceiver);
    }

    //更新IM上数字
    @Override
    protected void onResume() {
        if (order == null) {
            return;
        }
        // Each resume posts a session event for the passenger's IM session, once an order is
        // bound.
        IMUtils.postSessionEvent(order.business_id, order.passenger_id);
    }

    private void updateIMMessageCount() {
        if (order == null) {
            return;
        }
        // The view is given the session id rather than a number.
        long sessionId = IMUtils.getSessionId(order.business_id, order.passenger_id);
        view.setIMMessageCount(sessionId);
    }

    public void setNavMode(boolean bool) {
        this.navMode = bool;
        // true selects NAV_VIEW and false selects NOMAl_VIEW.
        view.switchViewType(bool ? ViewType.NAV_VIEW : ViewType.NOMAl_VIEW);
    }

    public void callPassenger() {
        if (order == null) {
            return;
        }
        Logger.getInstance().info("PassengerInfoPresenter tel call:  " + order.mOrderId + "  ; " + order.mDrvBindData);
        // context is cast to Activity, so this presenter must be created with an Activity context.
        NumProtectUtil.getInstance().dispatchPhoneChoose((Activity)context, NumProtectUtil.buildNumProtectParams(order));
    }

    public void openIM() {
        if (order == null) {
            return;
        }

        // When calls are blocked, chat is refused with a confirm dialog. Its confirm button dials
        // the service hotline and its cancel button only dismisses it. Otherwise the order chat
        // opens.
        if (PhoneProtectHelper.isCallBlocked(NumProtectUtil.buildNumProtectParams(order))) {
            final ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.show(
                    StringUtils.getString(context, R.string.driver_sdk_donot_im_msg),
                    StringUtils.getString(context, R.string.driver_sdk_donot_call_tips),
                    StringUtils.getString(context, R.string.driver_sdk_call_for_callcenter),
                    StringUtils.getString(context, R.string.driver_sdk_close),
                    false,
                    new DialogActionListener() {

                        @Override
                        public void submit() {
                            dialog.dismiss();
                            AppUtil.dialServiceHotline(context);
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }
                    });}
        else {
            IMUtils.startOrderChat(context, order);
        }
    }

    public void callCallCenter() {
        // Opens the travel detail page through ServingUtil; the nav bar's contact button leads
        // here.
        ServingUtil.goToTravelDetail(context);
    }
}
