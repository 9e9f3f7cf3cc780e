/*
 * Keeps the bottom slider bar in step with the current serving order. onCreate subscribes to
 * ChargeManager fee updates and to local order-status broadcasts, then draws the bar once;
 * onDestroy removes both subscriptions. A status change rebuilds the whole bar through refreshBar,
 * which picks a fill method by combo type and display status. Fee callbacks push a bar that
 * carries only fee data. The travel-fee callback also stores the formatted fee in cachedFee, which
 * refreshBar reuses for car-pool orders, and every path ends in renderBar writing to the view.
 */
package com.garvidor.didi.gsui.orderflow.common.component.bottombar.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.charge.ChargeFeeListener;
import com.didichuxing.driver.charge.ChargeManager;
import com.didichuxing.driver.charge.OrderFee;
import com.didichuxing.driver.charge.TravelFee;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.common.component.bottombar.model.BottomBarInfo;
import com.garvidor.didi.gsui.orderflow.common.component.bottombar.model.BottomBarListener;
import com.garvidor.didi.gsui.orderflow.common.component.bottombar.view.BottomBarMvpView;
import com.garvidor.didi.util.AppUtils;

public class BottomBarPresenter extends IPresenter<BottomBarMvpView> {
    /**
     * Set by the host through setListener; while it is null, slide-full clicks are dropped.
     */
    private BottomBarListener listener;
    /**
     * Last formatted travel fee. onTravelFeeReceived writes it, and fillNormalOrder reads it for
     * car-pool orders in service, first seeding it with defaultFee if it is still null.
     */
    private CharSequence cachedFee;

    public BottomBarPresenter(Context context) {
        super(context);
    }

    /**
     * Registered in onCreate and removed in onDestroy through this same instance.
     */
    private final ChargeFeeListener chargeListener = new ChargeFeeListener() {

        @Override
        public void onOrderFeeReceived(OrderFee fee) {
            if (fee == null) {
                return;
            }
            NOrderInfo order = null;
            // If the order lookup throws, the update is dropped and nothing is rendered.
            try {
                order = OrderServingClient.getCurrentServingOrder();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Orders with isSupportedSid get no fee from this listener, matching fillNormalOrder,
            // which hides the cost for them.
            if (order.isSupportedSid()) {
                return;
            }
            // The bar has no title, so renderBar keeps the slider's current text and only updates
            // fee, visibility and clickability.
            BottomBarInfo bar = new BottomBarInfo();
            bar.showCost = true;
            // totalFee is a string; formatFee treats an unparsable value as 0 and rounds to two
            // places.
            bar.fee = formatFee(DriverApplication.getInstance(), fee.totalFee);
            bar.clickable = true;
            renderBar(bar);

        }

        @Override
        public void onTravelFeeReceived(TravelFee fee) {
            // An update without a travelId neither renders nor changes cachedFee.
            if (fee == null || StringUtils.isEmpty(fee.travelId)) {
                return;
            }

            // The fee is cached before the order checks, so even when the lookup fails or the
            // order has isSupportedSid, a later refreshBar on a car-pool order still uses it.
            cachedFee = formatFee(DriverApplication.getInstance(), fee.totalFee);
            NOrderInfo order = null;
            try {
                order = OrderServingClient.getCurrentServingOrder();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (order.isSupportedSid()) {
                return;
            }
            BottomBarInfo bar = new BottomBarInfo();
            bar.showCost = true;
            bar.fee = cachedFee;
            bar.clickable = true;
            renderBar(bar);
        }
    };
    /**
     * 监听订单状态改变
     */
    private final BroadcastReceiver orderStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Only the order-status action triggers a rebuild; empty or other actions are ignored.
            if (!StringUtils.isEmpty(action)) {
                switch (action) {
                    case "action_order_status_changed":
                        // Rebuilds title, fee and clickability for the new status.
                        refreshBar();
                        Logger.getInstance().info("BottomBarPresenter --->>>BroadcastReceiver : action = action_order_status_changed");
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ChargeManager.getInstance().addFeeListener(chargeListener);

        //订单状态改变 消息
        IntentFilter intentFilter = new IntentFilter("action_order_status_changed");
        // Registered on the application context's LocalBroadcastManager, the same one onDestroy
        // unregisters from.
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).registerReceiver(orderStatusReceiver, intentFilter);

        // Draws the bar for the status at creation time, since the receiver only reacts to later
        // changes.
        refreshBar();
    }

    @Override
    protected void onDestroy() {
        ChargeManager.getInstance().removeFeeListener(chargeListener);

        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(orderStatusReceiver);
    }

    /**
     * Called from the view's slide-full click, as wired by BottomBarComponent.
     */
    public void dispatchSlideFull() {
        if (listener != null) {
            listener.onAction(null);
        }
    }

    public void setListener(BottomBarListener listener) {
        this.listener = listener;
    }

    private void refreshBar() {
        NOrderInfo order = null;
        try {
            order = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup leaves the view as it was.
            return;
        }
        BottomBarInfo bar = new BottomBarInfo();
        // Starts clickable; only display status 1024 in the fill methods turns this off.
        bar.clickable = true;

        // isComboType311 is checked first, so an order that is true for both combo checks gets the
        // falcon texts.
        if (order.isComboType311()) {
            bar = fillFalconOrder(bar, order);
        } else if (order.isComboType310()) {
            bar = fillProspectOrder(bar, order);
        } else {
            bar = fillNormalOrder(bar, order);
        }
        // Null means the display status matched no case, and the view keeps what it showed last.
        if (bar == null) {
            return;
        }

        renderBar(bar);
    }

    private BottomBarInfo fillNormalOrder(BottomBarInfo bar, NOrderInfo order) {
        // Example: status 4 on a non-car-pool order gives the arrival title, shows the cost and
        // sets the fee from zeroFee.
        switch (order.getDisplayStatus()) {
            // No break: 1024 makes the bar unclickable, then falls through to take status 1's
            // title.
            case 1024:
                bar.clickable = false;
            case 1:
                // 去接乘客
                bar.title = StringUtils.getString(context, R.string.go_pick_get_psnger_txt);
                // When mIsCarPool is 2, the station variant replaces the title.
                if (order.mIsCarPool == 2) {
                    bar.title = StringUtils.getString(context, R.string.go_pick_get_psnger_station_txt);
                }
                break;
            case 2:
                // 送乘客去目的地
                bar.title = StringUtils.getString(context, R.string.order_ongoing_confirm_start_txt);
                if (order.mIsCarPool == 2) {
                    bar.title = StringUtils.getString(context, R.string.order_ongoing_confirm_station_txt);
                }
                break;
            case 4:
                // 到达目的地了
                bar.title = StringUtils.getString(context, R.string.order_ongoing_receivables);
                bar.showCost = true;
                // Car-pool orders skip zeroFee here and may get cachedFee below instead.
                if (!order.isCarPool()) {
                    bar.fee = zeroFee();
                }
                break;
            default:
                return null;
        }
        // 更新滑条费用
        if (order.isCarPool()) {
            // If this status is empty, the bar keeps what the switch set, so a car-pool order at
            // status 4 shows the cost with a null fee.
            String status = OrderServingClient.getOrderStatusById(order.mTravelId);
            // 有订单正在服务
            if (!StringUtils.isEmpty(status)) {
                bar.showCost = true;
                // 拼车进行中会不断向costView提供费用
                if (cachedFee == null) {
                    cachedFee = defaultFee();
                }
                bar.fee = cachedFee;
            }
        }

        // Checked last, so it overrides every earlier showCost setting, the car-pool one included.
        if (order.isSupportedSid()) {
            bar.showCost = false;
        }
        return bar;
    }

    /**
     * Same status mapping with prospect titles; status 4 always uses zeroFee, and there is no
     * car-pool or isSupportedSid handling.
     */
    private BottomBarInfo fillProspectOrder(BottomBarInfo bar, NOrderInfo order) {
        switch (order.getDisplayStatus()) {
            case 1024:
                bar.clickable = false;
            case 1:
                // 去接乘客
                bar.title = StringUtils.getString(context, R.string.pick_prospect);
                break;
            case 2:
                // 送乘客去目的地
                bar.title = StringUtils.getString(context, R.string.begin_prospect);
                break;
            case 4:
                // 到达目的地了
                bar.title = StringUtils.getString(context, R.string.arrived_prospect);
                bar.showCost = true;
                bar.fee = zeroFee();
                break;
            default:
                return null;
        }
        return bar;
    }

    /**
     * Same shape as fillProspectOrder, with falcon titles.
     */
    private BottomBarInfo fillFalconOrder(BottomBarInfo bar, NOrderInfo order) {
        switch (order.getDisplayStatus()) {
            case 1024:
                bar.clickable = false;
            case 1:
                // 去接乘客
                bar.title = StringUtils.getString(context, R.string.pick_falcon);
                break;
            case 2:
                // 送乘客去目的地
                bar.title = StringUtils.getString(context, R.string.begin_falcon);
                break;
            case 4:
                // 到达目的地了
                bar.title = StringUtils.getString(context, R.string.arrived_falcon);
                bar.showCost = true;
                bar.fee = zeroFee();
                break;
            default:
                return null;
        }
        return bar;
    }

    private void renderBar(BottomBarInfo bar) {
        if (bar == null) {
            return;
        }

        // Fee text and visibility are always written, even when null or false. The title is
        // written only when non-empty, so an empty title keeps the previous slider text.
        view.setFeeText(bar.fee);
        view.setCostVisibility(bar.showCost);
        view.setClickable(bar.clickable);
        if (!StringUtils.isEmpty(bar.title)) {
            view.setSliderText(bar.title);
        }
    }

    private static double roundFee(double fee, int precision) {
        return AppUtils.roundDouble(fee, precision);
    }

    /**
     * Any parse failure, null included, falls back to 0. The total-fee label is then prefixed to
     * the real-fee label, filled with the value rounded to two places.
     */
    private static CharSequence formatFee(Context context, String feeStr) {
        double fee = 0;
        try {
            fee = Double.valueOf(feeStr);
        } catch (Exception ignored) {
        }
        return StringUtils.getString(context, R.string.total_fee) +
                StringUtils.getString(context, R.string.real_fee_label, String.valueOf(roundFee(fee, 2)));
    }

    private static String formatRealFee(Context context, double fee) {
        // Negative fees are clamped to 0; unlike formatFee, there is no total-fee prefix.
        if (fee <= 0) {
            fee = 0;
        }
        return StringUtils.getString(context, R.string.real_fee_label, String.valueOf(roundFee(fee, 2)));
    }

    /**
     * Placeholder used for car-pool orders before any travel fee arrives.
     */
    private static CharSequence defaultFee() {
        return formatFee(DriverApplication.getInstance(), "0.00");
    }

    /**
     * Fee text for status-4 bars that do not use a car-pool fee.
     */
    private static String zeroFee() {
        return formatRealFee(DriverApplication.getInstance(), 0);
    }
}
