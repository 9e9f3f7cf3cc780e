/*
 * Turns internal order and driver-state events into outgoing status intents sent through the app's
 * LocalBroadcastManager. onReceive maps each known incoming action to a builder that returns an
 * Intent or null, and broadcastIntent stamps the driver phone on every non-null one, sends it
 * synchronously and logs it. OnlineStatusManager callbacks take the same path with a user-state
 * intent. Order intents carry order_id and order_state, and user intents carry user_state as 1 for
 * online or 0 otherwise.
 */
package com.didichuxing.driver.orderflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.homepage.listen.OnlineStatusManager;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.orderflow.ordercontrol.order.OrderCache;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.log.Logger;

public class StatusBroadcaster extends BroadcastReceiver implements OnlineStatusManager.OffStatusListener {
	/**
	 * Prefixed with the package name, so the action reads
	 * <package>.action.DRIVER_USER_STATE_CHANGED; both constants are built at class initialization
	 * and need DriverApplication to have an instance by then.
	 */
	public static final String USER_STATE_ACTION = DriverApplication.getInstance().getPackageName()
			+ ".action.DRIVER_USER_STATE_CHANGED";
	public static final String ORDER_STATE_ACTION = DriverApplication.getInstance().getPackageName()
			+ ".action.DRIVER_ORDER_STATE_CHANGED";

	/**
	 * These labels are used only in logIntent; LOG_PHONE's value is also the extra key that
	 * broadcastIntent writes.
	 */
	private static final String LOG_ACTION = "action";
	private static final String LOG_PHONE = "phone";
	private static final String LOG_USER_STATE = "userStatus";
	private static final String LOG_ORDER_STATE = "orderStatus";
	private static final String LOG_ORDER_OID = "oid";

	static {
		// When the class first initializes, a separate instance is registered as the off-status
		// listener; it is a different object from the ones the system hands broadcasts to, which
		// works because the class keeps no instance state.
		OnlineStatusManager.getInstance().addListener(new StatusBroadcaster());
	}


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        Intent broadcastIntent = null;

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // States sent: grab success 1, status change as given, finish 5, either cancel action 7,
        // error -1; the two off actions send the user state. Any other action leaves the intent
        // null, and nothing is sent.
        switch (action) {
            case "action_order_grab_success":
                broadcastIntent = buildOrderGrabSuccessIntent(intent);
                break;
            case "action_order_status_changed":
                broadcastIntent = buildOrderStatusChangedIntent(intent);
                break;
            case "action_order_finish_success":
                broadcastIntent = buildOrderFinishIntent(intent);
                break;
            case "action_order_cancel_by_passenger":
            case "action_order_canceled_by_driver":
                broadcastIntent = buildOrderCanceledIntent(intent);
                break;
            case "action_order_status_error":
                broadcastIntent = buildOrderErrorIntent(intent);
                break;
            case "action_start_off_success":
            case "action_car_status_off":
                broadcastIntent = buildUserStateIntent();
                break;
        }

        broadcastIntent(broadcastIntent);
    }

	/**
	 * 拼车抢单成功广播
	 */
	private Intent buildOrderGrabSuccessIntent(Intent receivedIntent){
		NOrderInfo orderInfo = OrderCache.getInstance().getCurrentOrder();
		// Only a carpool current order whose travel has more than one active order counts: 2
		// active orders under mTravelId send state 1, while 1 active order sends nothing.
		if(orderInfo == null || !orderInfo.isCarPool()){
			return null;
		}
		int numParallel = OrderCache.getInstance().countActiveOrders(orderInfo.mTravelId);
		if (numParallel <= 1) {
			return null;
		}
		Intent intent = new Intent(ORDER_STATE_ACTION);
		// The order id comes from the incoming intent's params_oid, not from the current order
		// checked above.
		String oid = receivedIntent.getStringExtra("params_oid");
		intent.putExtra("order_id", oid);
		intent.putExtra("order_state", 1);

		return intent;
	}

	private Intent buildOrderFinishIntent(Intent receivedIntent) {
		Intent intent = new Intent(ORDER_STATE_ACTION);
		String oid = receivedIntent.getStringExtra("params_oid");
		intent.putExtra("order_id", oid);
		intent.putExtra("order_state", 5);
		return intent;
	}

	private Intent buildOrderErrorIntent(Intent receivedIntent) {
		Intent intent = new Intent(ORDER_STATE_ACTION);
		String oid = receivedIntent.getStringExtra("params_oid");
		intent.putExtra("order_id", oid);
		intent.putExtra("order_state", -1);
		return intent;
	}

	private Intent buildOrderCanceledIntent(Intent receivedIntent) {
		Intent intent = new Intent(ORDER_STATE_ACTION);
		String oid = receivedIntent.getStringExtra("params_oid");
		intent.putExtra("order_id", oid);
		intent.putExtra("order_state", 7);
		return intent;
	}

	private Intent buildUserStateIntent() {
		Intent intent = new Intent(USER_STATE_ACTION);
		final int userState = ListenModeManager.getInstance().isOnline() ? 1 : 0;
		intent.putExtra("user_state", userState);
		return intent;
	}

    private Intent buildOrderStatusChangedIntent(Intent receivedIntent) {
        Bundle bundle = receivedIntent.getBundleExtra("parameter_status_changed_bundle");
        // A missing bundle or an empty oid drops the event, while a missing status is forwarded as
        // -1.
        if (bundle == null) {
            return null;
        }
        String oid = bundle.getString("parameter_order_change_oid", null);
        int state = bundle.getInt("parameter_order_change_status", -1);

        if (TextUtils.isEmpty(oid)) {
            return null;
        }

        Intent intent = new Intent(ORDER_STATE_ACTION);
        intent.putExtra("order_id", oid);
        intent.putExtra("order_state", state);
        return intent;
    }

    private void broadcastIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Every outgoing intent carries the current driver phone under the key phone.
        intent.putExtra("phone", SessionInfoFacade.getInstance().getDriverPhone());

        // sendBroadcastSync runs the matching local receivers on this thread before it returns, so
        // logging happens after they finish.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(DriverApplication.getInstance())
                .sendBroadcastSync(intent);

        logIntent(intent);
    }

	@Override
	public void onStartOff(boolean canPrompt) {
		Intent intent = buildUserStateIntent();
		broadcastIntent(intent);
	}

	@Override
	public void onEndOff(boolean canPrompt) {
		Intent intent = buildUserStateIntent();
		broadcastIntent(intent);
	}



	/**
	 * Missing state extras log as -1; user-state intents log userStatus, and every other action
	 * logs orderStatus and oid.
	 */
	private void logIntent(Intent intent) {
		String action = intent.getAction();
		String phone = intent.getStringExtra(LOG_PHONE);
		int userState = intent.getIntExtra("user_state", -1);
		int orderState = intent.getIntExtra("order_state", -1);
		String oId = intent.getStringExtra("order_id");
		StringBuilder builder = new StringBuilder();
		builder.append("StatusBroadcaster ").append(LOG_ACTION).append(" =").append(action);
		builder.append(" ,").append(LOG_PHONE).append(" = ").append(phone);

		if (USER_STATE_ACTION.equalsIgnoreCase(action)) {
			builder.append(" ,").append(LOG_USER_STATE).append(" = ").append(userState);
		} else {
			builder.append(" , ").append(LOG_ORDER_STATE).append(" = ").append(orderState);
			builder.append(" , ").append(LOG_ORDER_OID).append(" = ").append(oId);
		}
		String log = builder.toString();
		Logger.getInstance().info(log);
	}
}
