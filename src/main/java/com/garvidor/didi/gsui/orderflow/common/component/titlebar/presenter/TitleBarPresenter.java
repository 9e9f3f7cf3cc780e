/*
 * Keeps the title bar in step with the current serving order. It builds a TitleBarState from the
 * order when created, and again whenever a local broadcast with action
 * "action_order_status_changed" arrives. The state is pushed to the view only when it differs from
 * the last one applied. onCreate registers the receiver with the application's
 * LocalBroadcastManager, and onDestroy must unregister that same receiver there. The view's back
 * button calls goBack, which finishes the hosting Activity when the context is one.
 */
package com.garvidor.didi.gsui.orderflow.common.component.titlebar.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.orderflow.common.component.titlebar.model.TitleBarState;
import com.garvidor.didi.gsui.orderflow.common.component.titlebar.view.TitleBarView;
import com.garvidor.didi.gsui.orderflow.common.util.ServingUtil;

public class TitleBarPresenter extends IPresenter<TitleBarView> {
    /**
     * Last state pushed to the view. It is null until the first apply, so the first built state is
     * always applied.
     */
    private TitleBarState currentState;

    public TitleBarPresenter(Context context) {
        super(context);
    }

    public void goBack() {
        // With a non-Activity context, goBack does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    private void refreshTitle() {
        final NOrderInfo currentOrder;
        // If reading the order throws, the trace is printed and the title bar keeps its current
        // content.
        try {
            currentOrder = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        TitleBarState state = new TitleBarState();
        // 标题为大订单，则优先判断大订单逻辑
        if (currentOrder.isComboType310() || currentOrder.isComboType311()) {
            // Orders of combo type 310 or 311 take the prospect title and skip the status switch,
            // so they are applied whatever their display status.
            state.title = StringUtils.getString(context, R.string.title_prospect_all, currentOrder.autograb_title);
        } else {
            state.title = StringUtils.getString(context, R.string.title_wait_driver_name, currentOrder.autograb_title);
            // 根据订单状态显示标题,其余状态不更新
            switch (currentOrder.getDisplayStatus()) {
                // Statuses 1 and 1024 keep the waiting-for-driver title set just above.
                case 1:
                case 1024:
                    break;
                case 2:
                    state.title = StringUtils.getString(context, R.string.title_wait_to_start, currentOrder.autograb_title);
                    break;
                case 4:
                    state.title = StringUtils.getString(context, R.string.title_ongoing, currentOrder.autograb_title);
                    break;
                // Any other status, for example 8, returns before applyState, so the view keeps
                // its previous title and back-button state.
                default:
                    return;
            }
        }
        // The back button shows only while ServingUtil reports an order of type 1 with status 1.
        state.leftVisible = ServingUtil.isNormalOrderRunning();
        applyState(state);
    }

    private void applyState(final TitleBarState state) {
        // equals compares title and leftVisible, so a rebuilt state with the same values causes no
        // view calls.
        if (state != null && !state.equals(currentState)) {
            currentState = state;
            view.setTitle(state.title);
            if (state.leftVisible) {
                view.showLeftBack();
            } else {
                view.hideLeftBack();
            }
        }
    }

    /**
     * 接受订单状态变化的通知
     */
    private final BroadcastReceiver orderStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();

            // Only the order-status action triggers a refresh; an intent with no action is
            // ignored.
            if (!StringUtils.isEmpty(action) && "action_order_status_changed".equals(action)) {
                refreshTitle();
            }
        }
    };

    @Override
    protected void onCreate(Bundle arguments) {
        // The receiver is registered on the application-wide manager, so it stays registered until
        // onDestroy removes it.
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).registerReceiver(orderStatusReceiver,
                new IntentFilter("action_order_status_changed"));
        // The first refresh fills the title without waiting for a broadcast.
        refreshTitle();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(orderStatusReceiver);
    }
}
