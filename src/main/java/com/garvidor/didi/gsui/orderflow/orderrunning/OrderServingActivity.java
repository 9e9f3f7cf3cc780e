/*
 * Hosts the screen for an order being served. onCreate loads the order from the launching intent
 * through OrderServingClient, adds the travel fragment and subscribes to local order broadcasts;
 * detail and bill fragments are later stacked on top through navigate and taken off again by back
 * presses. Each lifecycle callback drives the OrderServingClient in a fixed order: startCollecting
 * in onCreate, resumeServing on window attach, startServing in onResume, onActivityPause in
 * onPause, clearServingState in finish, stopServingController in onDestroy and onActivityDestroy
 * on window detach. The hasFinished flag is set only by finish, which lets onDestroy tell an
 * explicit finish apart from teardown by the system.
 */
package com.garvidor.didi.gsui.orderflow.orderrunning;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.numsecurity.utils.CommonUtils;
import com.didi.sdk.tpush.manager.TPushManager;
import com.didi.sdk.util.HandlerUtil;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.broadorder.util.BroadOrderConfig;
import com.didichuxing.driver.orderflow.OrderServingClient;
import com.didichuxing.driver.orderflow.common.net.api.TripApi;
import com.didichuxing.driver.orderflow.common.net.model.NOrderCardResponse;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.im.IMUtils;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.mvp.BaseMvpFragment;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.AppUtil;
import com.didichuxing.driver.sdk.util.DialogStackManager;
import com.didichuxing.driver.sdk.util.ReceiveTimeoutController;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.widget.dialog.ConfirmDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.didichuxing.map.maprouter.sdk.base.WindowFocusHelper;
import com.garvidor.didi.center.DCommonEvent;
import com.garvidor.didi.center.EventHandler;
import com.garvidor.didi.center.HandleResult;
import com.garvidor.didi.center.voice.VoicePopup;
import com.garvidor.didi.center.voice.VoiceServiceManager;
import com.garvidor.didi.center.voice.VoiceServiceUtil;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.push2.PushConnector;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;
import com.garvidor.didi.gsui.audiorecorder.module.HighRiskModule;
import com.garvidor.didi.gsui.audiorecorder.module.PermisCheckModule;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.broadorder.ordercard.dialog.OrderCardDialogFragment;
import com.garvidor.didi.gsui.orderflow.common.component.map.presenter.MapCallbackHolder;
import com.garvidor.didi.gsui.orderflow.common.util.FloatViewUtil;
import com.garvidor.didi.gsui.orderflow.common.util.ServingUtil;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.BillFragment2;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.OnlinePayBillFragment;
import com.garvidor.didi.gsui.orderflow.orderrunning.orderbill.TaxiBillFragment;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.FragmentNavigator;
import com.garvidor.didi.gsui.orderflow.orderrunning.ordertravel.OrderTravelFragment;
import com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.TravelDetailFragment;
import com.garvidor.didi.gsui.orderflow.orderrunning.traveldetail.TravelDetailPresenter;
import com.garvidor.didi.gsui.startup.PeriodicRefresher;
import com.garvidor.didi.map.OnekeyReportManager;
import com.garvidor.didi.receiver.NoticeReceiver;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.PhoneProtectHelper;
import com.garvidor.didi.util.ToastUtil2;

import java.lang.ref.WeakReference;

/**
 * Implements FragmentNavigator so that fragments can ask it to open the detail and bill screens;
 * asTravelView hands the activity out under that interface.
 */
public class OrderServingActivity extends RawActivity implements
        FragmentNavigator {
    /**
     * Created lazily by getTipDialog and then reused, so only one tip dialog instance exists per
     * activity.
     */
    private ConfirmDialog tipDialog;
    /**
     * Floating view added at the end of onCreate and removed in onDestroy.
     */
    private View bottomView;
    /**
     * Built on the first onResume and reused on later resumes; it is passed to the voice service
     * each time registerEventHandler runs.
     */
    private VoicePopup eventHandler;

    /**
     * Created on the first onStart, registered on every onStart and unregistered on every onStop,
     * so it is only registered while the activity is visible.
     */
    private PermisCheckModule.ReqPermisReceiver permisReceiver;

    /**
     * Registered with LocalBroadcastManager in registerReceivers and unregistered in onDestroy.
     * The first switch maps the action string to an ordinal and the second dispatches on it; an
     * action outside the four listed keeps ordinal -1, matches no case and is ignored.
     */
    private final BroadcastReceiver orderStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            int ordinal = -1;
            switch (action) {
                case "action_order_grab_success": {
                    ordinal = 0;
                    break;
                }
                case "action_order_status_changed" : {
                    ordinal = 1;
                    break;
                }
                case "action_order_finish_success" : {
                    ordinal = 2;
                    break;
                }
                case "action_order_modify_by_passenger" : {
                    ordinal = 3;
                    break;
                }
            }
            switch (ordinal) {
                case 0 :{
                    handleNewOrderParams(intent);
                    break;
                }
                // The status-change handling runs first, and then the current order is checked to
                // see whether a finish notice is due.
                case 1 : {
                    handleStatusChanged(intent);
                    sendFinishNotice();
                    break;
                }
                case 2 : {
                    handleOrderFinished(intent);
                    break;
                }
                case 3 : {
                    // Acts only when the modified order is the one currently being served: it
                    // speaks the TTS text, brings the app forward if it is in the background, then
                    // shows the message. Any exception, including failure to read the current
                    // order, is swallowed and the broadcast is dropped.
                    try {
                        String orderId = intent.getStringExtra("params_oid");
                        String msg = intent.getStringExtra("params_msg");
                        final String tts = intent.getStringExtra("params_tts");
                        NOrderInfo currentOrder = OrderServingClient.getCurrentServingOrder();
                        if (TextUtils.equals(currentOrder.mOrderId, orderId)) {
                            if (!TextUtils.isEmpty(tts)) {
                                TtsFacade.speak(tts);
                            }
                            if (CommonUtils.isBackgroundRunning(OrderServingActivity.this)) {
                                AppUtil.startLauncherActivity(OrderServingActivity.this);
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                // The toast is posted 300 ms later instead of being shown at once,
                                // and only when the message is non-empty.
                                HandlerUtil.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil2.showInfo(msg);
                                    }
                                }, 300);
                            }
                        }
                    } catch (Exception e) {
                        //do nothing
                    }
                    break;
                }
            }

        }
    };

    /**
     * Supplies the map layout as the container for high-risk recording UI; registered in
     * registerReceivers and unregistered in onDestroy.
     */
    private HighRiskModule.HighRiskRecordReceiver highRiskReceiver = new HighRiskModule.HighRiskRecordReceiver() {
        @Override
        public RelativeLayout getParentLayout() {
            return (RelativeLayout) findViewById(R.id.map_layout);
        }
    };

    /**
     * Owns the serving state for this screen; every lifecycle callback below forwards to it.
     */
    private OrderServingClient orderManager = new OrderServingClient();
    /**
     * Becomes true only inside finish; onDestroy reads it to detect a destroy that did not come
     * through finish.
     */
    private boolean hasFinished = false;

    /**
     * Shows a notice for the current order only when its mStatus is 2 and its mOrderType is 1. If
     * reading the current order throws, it logs the stack trace and returns without a notice.
     */
    private void sendFinishNotice() {
        NOrderInfo order = null;
        try {
            order = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (order.mStatus == 2
                && order.mOrderType == 1) {
            NoticeReceiver.showNotice(order.mOrderId);
        }
    }

    /**
     * Reads the previous order id from the status bundle. When it differs, ignoring case, from the
     * current order's id, an IM session event is posted for the current order's business and
     * passenger. For example, from "A1" with current "B2" posts, while from "a1" with current "A1"
     * does not. A null intent, a missing bundle or id, or a failed current-order lookup all result
     * in nothing.
     */
    private void handleStatusChanged(Intent intent) {
        String fromOrderId = null;
        NOrderInfo currentOrder = null;
        Bundle bundle = intent == null ? null : intent.getBundleExtra("parameter_status_changed_bundle");
        fromOrderId = bundle == null ? null : bundle.getString("parameter_status_from_order_id");
        try {
            currentOrder = OrderServingClient.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!StringUtils.isEmpty(fromOrderId) && currentOrder != null) {
            if (!fromOrderId.equalsIgnoreCase(currentOrder.mOrderId)) {
                IMUtils.postSessionEvent(currentOrder.business_id, currentOrder.passenger_id);
            }
        }
    }

    /**
     * Opens the one-key report history, then closes the IM session using the business and
     * passenger ids from the extras, each of which falls back to -1 when absent.
     */
    private void handleOrderFinished(Intent intent) {
        OnekeyReportManager.openReportHistory(getApplicationContext());
        IMUtils.closeSession(intent.getIntExtra("order_business_id", -1), intent.getLongExtra(
                "order_passenger_id", -1));
    }

    /**
     * The steps must stay in this order: the order has to be collected before the travel fragment
     * is added, and the pending order params, receivers, message pull and float view only come
     * after both succeed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canGoBack = true;
        showTitleBar = false;

        PhoneProtectHelper.bindAfterLocationUpdate(this);

        try {
            // If collecting the order throws, the load-failed dialog is shown and onCreate stops
            // early; confirming that dialog finishes the activity.
            orderManager.startCollecting(getIntent());
        } catch (Exception e) {
            showLoadFailedDialog();
            return;
        }

        try {
            // If the travel fragment cannot be added, the activity finishes at once, because
            // nothing would be on screen.
            DialogStackManager.getInstance().addFragment(this, android.R.id.content,
                    new OrderTravelFragment());
        } catch (Exception e) {
            finish();
            return;
        }
        // The launching intent may carry the same new-order params as a grab-success broadcast, so
        // it goes through the same handler.
        handleNewOrderParams(getIntent());
        clearPendingBroadOrder();
        registerReceivers();
        IMUtils.pullMessages();
        bottomView = FloatViewUtil.showFloatView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerPermisReceiver();
    }

    /**
     * The receiver always reports the last entry of the inherited activities list, wrapped in a
     * weak reference, so the permission request targets the most recently added activity rather
     * than necessarily this one.
     */
    private void registerPermisReceiver() {
        if (permisReceiver == null) {
            permisReceiver = new PermisCheckModule.ReqPermisReceiver() {
                @Override
                public WeakReference<BaseRawActivity> getActivityRef() {
                    BaseRawActivity activity = activities.get(activities.size() - 1);
                    return new WeakReference<>(activity);
                }
            };
        }
        AudioRecordHelper.getInstance().registerPermisReceiver(permisReceiver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        WindowFocusHelper.onWindowFocusChanged(this, hasFocus);
    }

    /**
     * A redirect is needed while the phone's clock is off from the server's.
     */
    private boolean needRedirect() {
        return checkConfig();
    }

    /**
     * Sends the driver to set the clock (the time error dialog).
     */
    private void redirect() {
        showTimeErrorDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a redirect is needed, onResume stops here, so order pulling, push, voice handling
        // and startServing are skipped until a later resume passes the check.
        if (needRedirect()) {
            redirect();
            return;
        }

        // Stops the periodic refresh while this screen is in the foreground.
        PeriodicRefresher.getInstance().cancelRefresh();
        resumeOrderPull();
        Logger.getInstance().logInfo("-------------------OrderServingActivity onResume------");
        initPushService();
        registerEventHandler();

        orderManager.startServing(getIntent(), this);
    }

    /**
     * Starts the voice service with a handler that forwards every event to VoiceServiceUtil along
     * with this activity; onPause stops it, so the service runs only while the activity is
     * resumed.
     */
    private void registerEventHandler() {
        if (eventHandler == null) {
            eventHandler = new VoicePopup(this);
        }

        VoiceServiceManager.getInstance().start(new EventHandler() {
            @Override
            public HandleResult onEventHandle(DCommonEvent event) {
                return VoiceServiceUtil.handleEvent(OrderServingActivity.this, event);
            }
        }, eventHandler);
    }

    /**
     * Starts push with the driver phone and user token only when TPush reports no connection, so
     * an existing connection is not restarted. Locating is started on every call regardless.
     */
    private void initPushService() {
        if (!TPushManager.getInstance().isConnected()) {
            Application context = AppContextHolder.getApplication();
            String diver_phone = ImConfig.getInstance().getDriverPhone();
            String token = ImConfig.getInstance().getUserToken();
            PushConnector.getInstance(context).startPush(diver_phone, token);
        }
        LocationManager.getInstance().startLocating();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.getInstance().logInfo("-------------------OrderServingActivity onPause------");
        // Mirrors onResume: the receive-timeout controller and the voice service are stopped here,
        // and onResume restarts them.
        pauseOrderPull();
        VoiceServiceManager.getInstance().stop();

        orderManager.onActivityPause();
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop so that it is registered only between onStart and
        // onStop.
        if (permisReceiver != null) {
            AudioRecordHelper.getInstance().unregisterPermisReceiver(permisReceiver);
        }
        super.onStop();
    }

    /**
     * Announces the finish through a local broadcast, marks hasFinished, clears the serving state,
     * the map listener and the trip recording, and only then calls super.finish. The load-failed
     * dialog and the back handling both end up here.
     */
    @Override
    public void finish() {
        Intent intent = new Intent("action_order_serving_activity_finished");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).sendBroadcast(intent);
        hasFinished = true;
        orderManager.clearServingState();
        MapCallbackHolder.clearListener();
        AudioRecordHelper.getInstance().finishTrip(this);

        Logger.getInstance().logInfo("OrderServingActivity finish");
        super.finish();
    }

    @Override
    protected void onDestroy() {
        Logger.getInstance().logTagged(tag, "OrderServingActivity exit");
        Logger.getInstance().logInfo("OrderServingActivity exit");

        orderManager.stopServingController();

        // Unregistered unconditionally, including when onCreate returned early before
        // registerReceivers ran.
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication()).unregisterReceiver(orderStatusReceiver);
        AudioRecordHelper.getInstance().unregisterHighRiskReceiver(highRiskReceiver);
        FloatViewUtil.removeFloatView(bottomView);

        // Only when the activity is destroyed without going through finish and the
        // "driver_recovery_travel" toggle is on is the driver flag cleared, after logging both
        // tagged and plain messages.
        if (!hasFinished && ApolloClient.getToggle("driver_recovery_travel").isEnabled()) {
            Logger.getInstance().logTagged(tag,
                    "OrderServingActivity not active Finished, to checkPendingOrder");
            Logger.getInstance().logInfo("OrderServingActivity not active Finished, to checkPendingOrder");
            OrderServingClient.setDriverFlag(false);
        }
        super.onDestroy();// 保证最后执行
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Serving resumes once the window is attached, which pairs with onActivityDestroy on
        // detach.
        orderManager.resumeServing(getIntent(), this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        orderManager.onActivityDestroy();
    }

    /**
     * Matches the requested class by name against the four supported fragments; any other class
     * produces no fragment and the call returns. Navigation is also ignored once the activity is
     * finishing or destroyed.
     */
    @Override
    public void navigate(Class<? extends Fragment> fragmentClass, Bundle data) {
        Fragment f = null;
        if (isDestroyed()) {
            Logger.getInstance().logInfo("OrderServingActivity forward");
            return;
        }
        if (TravelDetailFragment.class.getName().equals(fragmentClass.getName())) {
            f = TravelDetailFragment.newInstance();
            // A detail fragment is paired with a new presenter built around it before it is added.
            new TravelDetailPresenter((TravelDetailFragment) f);
        } else if (BillFragment2.class.getName().equals(fragmentClass.getName())) {
            f = BillFragment2.newInstance();
        } else if (TaxiBillFragment.class.getName().equals(fragmentClass.getName())) {
            f = TaxiBillFragment.newInstance();
        } else if (OnlinePayBillFragment.class.getName().equals(fragmentClass.getName())) {
            f = OnlinePayBillFragment.newInstance();
        }
        if (f == null) {
            return;
        }
        try {
            // Arguments are set only when data is given, so a null bundle leaves the fragment's
            // arguments untouched. A failure to add the fragment is printed rather than thrown.
            if (data != null) {
                f.setArguments(data);
            }
            DialogStackManager.getInstance().addFragment(this, android.R.id.content, f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取单子失败
     */
    private void showLoadFailedDialog() {
        // Dismisses the tip dialog first if it is already showing, so the shared instance is
        // reused cleanly. Confirming dismisses it and finishes the activity; cancel does nothing.
        final ConfirmDialog dialog = getTipDialog();
        if (dialog.isDialogShowing()) {
            dialog.dismissDialog();
        }
        dialog.showConfirm(StringUtils.getString(this, R.string.load_failed_tips_wait), null,
                new DialogActionListener() {
                    @Override
                    public void submit() {
                        dialog.dismissDialog();
                        finish();
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    private ConfirmDialog getTipDialog() {
        if (tipDialog == null) {
            tipDialog = new ConfirmDialog(this);
        }
        return tipDialog;
    }

    /**
     * Returns without action unless the intent has an order id, the params bundle, a non-empty
     * push token and a pull type other than -1. The card is requested only when show_dialog_card
     * is true and the order is known locally. The sound and the show-tracking event happen as soon
     * as the request is sent, without waiting for it to succeed.
     */
    private void handleNewOrderParams(Intent intent) {
        String oid = intent == null ? null : intent.getStringExtra("params_oid");
        Bundle bundle = intent == null ? null : intent.getBundleExtra("new_order_params_needed");
        if (bundle == null || StringUtils.isEmpty(oid)) {
            return;
        }
        String pushToken = bundle.getString("push_token");
        int pullType = bundle.getInt("pull_type", -1);
        if (StringUtils.isEmpty(pushToken) || pullType == -1) {
            Logger.getInstance().logInfo("pushToken or pullType data wrong!");
            return;
        }
        NOrderInfo order = OrderServingClient.getOrderById(oid);
        boolean shouldShow = bundle.getBoolean("show_dialog_card", false);
        if (shouldShow && null != order) {
            // 展示语音
            TtsFacade.playRaw(R.raw.driver_sdk_order_short_tip);
            TripApi api = new TripApi();
            api.getOrderCard(oid, pullType, pushToken,
                    new ResponseListener<NOrderCardResponse>() {
                        @Override
                        public void onSuccess(String orderId, NOrderCardResponse data) {
                            // The card dialog is shown only when the response is non-null, has
                            // error code 0 and arrives before the activity starts finishing;
                            // otherwise only a log line is written, and onError does nothing.
                            if (data != null && data.getErrorCode() == 0) {
                                if (!isFinishing()) {
                                    OrderCardDialogFragment dialog = new OrderCardDialogFragment();
                                    Bundle args = new Bundle();
                                    args.putSerializable("data", data);
                                    dialog.setArguments(args);
                                    DialogStackManager.getInstance().showDialogFragment(
                                            getSupportFragmentManager(), dialog);
                                }
                            } else {
                                Logger.getInstance().logInfo(
                                        "------------------- gopick ResponseOrderCard onReceiveResponse data error------");
                            }

                        }

                        @Override
                        public void onError(String orderId, NBaseResponse response) {

                        }
                    });
            OmegaEventTracker.trackSpeedOrderShow(order.mOrderId);
        }
    }

    /**
     * Clears the receive-timeout controller before starting channel 1, so each resume starts from
     * a clean state; pauseOrderPull stops the same channel.
     */
    private void resumeOrderPull() {
        ReceiveTimeoutController.getInstance().clear();
        ReceiveTimeoutController.getInstance().start(1);
    }

    private void pauseOrderPull() {
        ReceiveTimeoutController.getInstance().stop(1);
    }

    /**
     * With no top fragment, the default back behaviour runs. With the travel fragment on top, the
     * activity finishes only if a normal order is running and otherwise back is ignored. Any other
     * top fragment is removed, which reveals the one beneath it.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = ServingUtil.findTopFragment(this);
        if (fragment == null) {
            callSuperBackPressed();
            return;
        }
        if (OrderTravelFragment.class.getName().equals(fragment.getClass().getName())) {
            exitOnBack();
        } else {
            removeFragment(fragment);
        }
    }

    /**
     * Key events go to the travel fragment when it is on top and return its result; otherwise the
     * default handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = ServingUtil.findTopFragment(this);
        if (fragment != null
                && OrderTravelFragment.class.getName().equals(fragment.getClass().getName())) {
            return ((BaseMvpFragment) fragment).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void callSuperBackPressed() {
        super.onBackPressed();
    }

    private void exitOnBack() {
        if (ServingUtil.isNormalOrderRunning()) {
            finish();
        }
    }

    /**
     * If the saved serial broadcast-order id equals the order now being served, it is reset to an
     * empty string. Any lookup failure is printed and ignored.
     */
    private void clearPendingBroadOrder() {
        try {
            NOrderInfo currentOrder = OrderServingClient.getCurrentServingOrder();
            String orderId = BroadOrderConfig.getInstance().getSerialOrderId();
            if (!StringUtils.isEmpty(orderId) && orderId.equals(currentOrder.mOrderId)) {
                BroadOrderConfig.getInstance().saveSerialOrderId("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeFragment(Fragment fragment) {
        DialogStackManager.getInstance().removeFragment(fragment);
    }

    /**
     * Counts a finishing activity as destroyed. Before API 17, Activity.isDestroyed does not
     * exist, so isFinishing is the only check used there.
     */
    @Override
    public boolean isDestroyed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isFinishing();
        } else {
            return isFinishing() || super.isDestroyed();
        }
    }

    /**
     * The four actions here have to match the strings mapped in orderStatusReceiver, or those
     * broadcasts will never reach their handlers.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter("action_order_grab_success");
        intentFilter.addAction("action_order_status_changed");
        intentFilter.addAction("action_order_finish_success");
        intentFilter.addAction("action_order_modify_by_passenger");
        LocalBroadcastManager.getInstance(AppContextHolder.getApplication())
                .registerReceiver(orderStatusReceiver, intentFilter);
        AudioRecordHelper.getInstance().registerHighRiskReceiver(highRiskReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are also forwarded to the audio recorder, which handles the recording
        // permission requests raised through permisReceiver.
        AudioRecordHelper.getInstance().handlePermissionResult(this,
                requestCode, permissions, grantResults);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    public FragmentNavigator asTravelView() {
        return this;
    }


}
