/*
 * Drives the homepage control panel: going online, going offline and the listen mode setting.
 * setup binds click listeners to the view, adds an online status listener and registers a local
 * broadcast receiver; release undoes the last two, so the two calls must be paired. A start tap
 * runs switchToOnline, which calls OnlineStatusManager.startOff; success comes back through
 * stateCallback or the "action_start_off_success" broadcast and runs onStartOffSuccess, which
 * animates the view, raises location frequency and speaks the order mode. An end tap calls endOff,
 * and a successful result runs onEndOffSuccess, which reverses these steps.
 */
package com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.tpush.manager.TPushManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.driver.collect.CollectLocationInfoManager;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.didichuxing.driver.homepage.listen.OnlineStatusManager;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.mvp.IPresenter;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.GeoUtil;
import com.didichuxing.driver.sdk.util.LoadingHelper;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.didichuxing.driver.upload.LocationIntervalHelper;
import com.garvidor.didi.push2.PushNotifier;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.base.RawActivity;
import com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.view.ControlPanelContract;
import com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.window.ControlPanelWindow;
import com.garvidor.didi.gsui.startup.PeriodicRefresher;
import com.garvidor.didi.gsui.startup.SplashManager;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.OmegaEventTracker;
import com.garvidor.didi.util.PermissionDialogHelper;
import com.garvidor.didi.util.ToastUtil2;
import com.garvidor.didi.util.helper.LoadingDialogHelper;

public class ControlPanelPresenter extends IPresenter<ControlPanelContract> {

    /**
     * Registered in registerReceiver for the seven actions listed there, and handles each by its
     * action string.
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an intent without an action is ignored.
            String action = intent == null ? null : intent.getAction();
            if(action == null) {
                return;
            }
            if ("ACTION_START_CAR_REQUEST".equals(action)) {
                mView.clickStartOff();
            } else if ("action_start_off_success".equals(action)) {
                // Both this broadcast and stateCallback.onStartOff call onStartOffSuccess, so if both
                // fire the switch animation and the TTS can run twice.
                onStartOffSuccess();
            } else if ("action_link_state_offline".equals(action)) {
                mView.resetListening();
            } else if ("action_link_state_online".equals(action)) {
                mView.showListening();
                // The end-off button is shown only when listen mode reports online; otherwise only
                // the listening state changes.
                if (ListenModeManager.getInstance().isOnline()) {
                    mView.showEndOffState();
                }
            } else if ("action_update_listen_btn_txt".equals(action)) {
                mView.showListening();
            } else if ("ACTION_MODE_SET_BUTTON_STATE_CHANGE".equals(intent.getAction())) {
                // Defaults to 1 when the extra is missing, so the mode change control is then
                // shown.
                int isListenMode = intent.getIntExtra(
                        "ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA",
                        1);
                mView.setShowModeChange(isListenMode == 1);

            } else if ("action_listen_mode_show_red_dot".equals(intent.getAction())) {
                // Defaults to 0, so the red dot is hidden when the extra is missing.
                int iType = intent.getIntExtra("item_remind", 0);
                mView.setShowModeRedDot(iType == 1);
            }
        }
    };

    private View.OnClickListener startOnlineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Repeated taps within AppUtils' repeat window are dropped before any tracking or
            // state change.
            if (AppUtils.isRepeatedCall()) {
                return;
            }
            OmegaEventTracker.trackHomeStartCarClick();

            switchToOnline();
        }
    };
    private View.OnClickListener goOfflineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AppUtils.isRepeatedCall()) {
                return;
            }
            OmegaEventTracker.trackHomeEndCarClick();
            // The result is delivered later to stateCallback.onEndOff.
            OnlineStatusManager.getInstance().endOff(1);
        }
    };

    private View.OnClickListener modeSettingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This check runs before the repeat-call check, so every tap while listen mode is
            // unavailable shows the toast and starts a new fetch with no callback.
            if (!ListenModeManager.getInstance().isListenEnabled()) {
                ToastUtil2.showInfo(R.string.config_fail_toast);
                Logger.getInstance().log(
                        "ISettingButtonListener click failed. dGetListenMode is not success");
                ListenModeManager.getInstance().fetchListenMode(null);
                return;
            }

            if (AppUtils.isRepeatedCall()) {
                return;
            }

            // Both callbacks below dismiss this loading indicator, so it stays up until the fetch
            // ends.
            LoadingHelper.getInstance().showLoading(mContext, false, 0);
            ListenModeManager.getInstance().fetchListenMode(new ListenModeManager.ListenModeCallback() {
                @Override
                public void onSuccess() {
                    LoadingHelper.getInstance().dismissLoading();
                    notifyTopActivity();
                    // Storing 0 means the next setup reads 0 and keeps the red dot hidden.
                    OrderSettings.getInstance().setListenModeShowRedDot(0);
                    mView.setShowModeRedDot(false);
                    // Tracks 1 when listen mode reports online and 2 otherwise.
                    OmegaEventTracker.trackHomeModeClick(
                            ListenModeManager.getInstance().isOnline() ? 1 : 2);
                }

                @Override
                public void onFailure(String msg) {
                    LoadingHelper.getInstance().dismissLoading();
                    ToastUtil2.showLongInfo(msg);
                }
            });
        }
    };
    /**
     * Acts only on success; a failed start or end leaves the view in its current state.
     */
    private OnlineStatusManager.OffStatusListener stateCallback = new OnlineStatusManager.OffStatusListener() {
        @Override
        public void onStartOff(boolean success) {
            if (success) {
                onStartOffSuccess();
            }
        }

        @Override
        public void onEndOff(boolean success) {
            if (success) {
                onEndOffSuccess();
            }
        }
    };

    public ControlPanelPresenter(Context context) {
        super(context);
    }

    /**
     * Requires the view to be attached already. Receivers and listeners registered here are
     * released by release().
     */
    public void setup() {
        // The view is put in its start-off state first, whatever the real online state; broadcasts
        // and callbacks update it afterwards.
        mView.showStartOffState();
        bindClickListeners();
        registerStateListener();
        registerReceiver();
        int listenGuideNeedCalibration = OrderSettings.getInstance().getListenModeShowRedDot();
        // Only the stored value 1 shows the red dot; any other value hides it.
        if (listenGuideNeedCalibration == 1) {
            mView.setShowModeRedDot(true);
        } else {
            mView.setShowModeRedDot(false);
        }
    }

    public void bindClickListeners() {
        mView.setOnStartOnlineListener(startOnlineListener);
        mView.setOnGoOfflineListener(goOfflineListener);
        mView.setOnModeSettingListener(modeSettingListener);
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_START_CAR_REQUEST");
        filter.addAction("action_start_off_success");
        filter.addAction("action_listen_mode_show_red_dot");
        filter.addAction("action_link_state_online");
        filter.addAction("action_link_state_offline");
        filter.addAction("action_update_listen_btn_txt");
        filter.addAction("ACTION_MODE_SET_BUTTON_STATE_CHANGE");
        // Local broadcasts only reach receivers inside this app process.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(actionReceiver, filter);
    }

    public void unregisterReceiver() {
        // Errors while unregistering are caught, so release still goes on to remove the listener
        // and reload the layout.
        try {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(actionReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerStateListener() {
        OnlineStatusManager.getInstance().addListener(stateCallback);
    }

    public void speak(String content, String reminder) {
        // The reminder is appended unless it is empty or the order mode is 2. Example: content "A"
        // with reminder "B" speaks "AB" in mode 1 and just "A" in mode 2.
        TtsFacade.speak((StringUtils.isEmpty(reminder) || (
                OrderSettings.getInstance().getOrderMode() == 2)) ?
                content : content + reminder);
    }

    public void showEndOffDialog() {
        // Shows LoadingDialogHelper's dialog on the current top activity; HomepageAssemblyImpl
        // calls this from onPause.
        LoadingDialogHelper.show(RawActivity.getTopActivity());
    }

    public void switchToOnline() {
        // Same guard as the mode setting tap: without listen mode, a toast is shown, the mode is
        // fetched again with no callback, and no start request is sent.
        if (!ListenModeManager.getInstance().isListenEnabled()) {
            ToastUtil2.showInfo(R.string.config_fail_toast);
            Logger.getInstance().log("switchOnlineDefault failed. dGetListenMode is not success");
            ListenModeManager.getInstance().fetchListenMode(null);
            return;
        }

        // The window flags are set before startOff, and onEndOffSuccess clears them. A failed start
        // leaves them set.
        ControlPanelWindow.addWindowFlags();
        PermissionDialogHelper.checkLocationPermissionSwitch();

        // The local online flag is set before the start request is sent to OnlineStatusManager.
        AppUtils.setOnlineState(AppContextHolder.getApplication(), true);

        OnlineStatusManager.getInstance().startOff();
    }

    public void onEndOffSuccess() {
        ControlPanelWindow.clearWindowFlags();

        PushNotifier.showOnlineNotification();
        // location collection status code after going offline
        CollectLocationInfoManager.getInstance().setStatus(10000);
        // Location updates drop to battery save mode while offline; onStartOffSuccess raises them
        // again.
        LocationManager.getInstance().setIntervalMode(DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE);
        PeriodicRefresher.getInstance().cancelRefresh();
        mView.showStartOffState();

        // Runs last, after the view is back in its start-off state.
        SplashManager.getInstance().refreshIfDue();
    }

    public void onStartOffSuccess() {
        // The switch animation runs first, before the location and refresh changes.
        mView.animateSwitchToEndOff();
        PushNotifier.showOnlineNotification();

        // Going online raises location updates to high frequency and schedules the periodic
        // refresh, the reverse of onEndOffSuccess.
        LocationIntervalHelper.setLocationInterval(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        PeriodicRefresher.getInstance().scheduleRefresh();
        // location collection status code after going online
        CollectLocationInfoManager.getInstance().setStatus(9999);

        // The listening state is shown only if the push channel is connected; otherwise the
        // action_link_state_online broadcast shows it later.
        if (TPushManager.getInstance().isConnected()) {
            mView.showListening();
        }

        // Speaks the start text with the order mode text as reminder; through speak, the reminder
        // is dropped when the order mode is 2.
        speak(StringUtils.getString(mContext, R.string.start_order), buildOrderModeText());
    }

    public String buildOrderModeText() {
        OrderSettings orderSettings = OrderSettings.getInstance();
        String orderModeNote = "";
        // Assign-grab 0 gives the grab note; 1 gives the auto-order note when the auto grab flag
        // is 1 and the assign note otherwise; any other value keeps the note empty but still
        // formats it into tts_listen_order_mode.
        if (orderSettings.getOrderAssignGrab() == 0) {
            orderModeNote = StringUtils.getString(
                    mContext, R.string.transtation_order_grab);
        } else if (orderSettings.getOrderAssignGrab() == 1) {
            if(orderSettings.getAutoGrabFlag() == 1){
                orderModeNote = StringUtils.getString(mContext,R.string.tts_listen_auto_order);
            }else {
                orderModeNote = StringUtils.getString(mContext,R.string.transtation_order_assign);
            }
        }
        String content = StringUtils.getString(
                mContext, R.string.tts_listen_order_mode, orderModeNote);
        String destNote = buildDestReminder();
        // The destination reminder is appended only when buildDestReminder returned non-empty
        // text.
        return !StringUtils.isEmpty(destNote) ? content + destNote : content;
    }

    private String buildDestReminder() {
        String destName = OrderSettings.getInstance().getDestName();
        // Returns null when no destination name is set, or when the start time check is on and
        // that time is still ahead.
        if (!StringUtils.isEmpty(destName)) {
            // no reminder yet when the configured start time for the destination has not been reached
            if (OrderSettings.getInstance().getShowStartTime() == 1) {
                Logger.getInstance().log("bookhome-RoadDestTTS:show");
                long roadDestTime = OrderSettings.getInstance().getCompareDestStartTime();
                // A stored time of 0 or less means no start time, so the reminder is built at
                // once.
                if (roadDestTime > 0 && TimeUtil.currentTimeMillis() < roadDestTime) {
                    Logger.getInstance().log("bookhome-RoadDestTTS:early");
                    return null;
                }
            }
        } else {
            return null;
        }

        // Picks the near-destination wording when isNearDestination holds, the plain wording
        // otherwise; both include the destination name.
        return isNearDestination()
                ? StringUtils.getString(
                mContext, R.string.tts_dest_near_clear_reminder, destName)
                : StringUtils.getString(
                mContext, R.string.tts_dest_clear_reminder, destName);
    }

    public void notifyTopActivity() {
        BaseRawActivity activity = RawActivity.getTopActivity();
        // Nothing is notified when there is no top activity.
        if (activity != null) {
            activity.onListenModeFetched();
        }
    }

    public void release() {
        // Undoes registerReceiver and registerStateListener from setup, then reloads the view's
        // layout.
        unregisterReceiver();
        OnlineStatusManager.getInstance().removeListener(stateCallback);
        mView.reloadLayout();
    }

    private boolean isNearDestination() {
        double latitude = LocationManager.getInstance().getLatitude();
        double longtitude = LocationManager.getInstance().getLongitude();

        double destLat = OrderSettings.getInstance().getDestLat();
        double destLng = OrderSettings.getInstance().getDestLng();

        // The distance is -1 when either point fails GeoUtil's check; note the longitude-first
        // argument order of distanceBetween.
        double distance = (GeoUtil.isValidCoordinate(latitude, longtitude) && GeoUtil.isValidCoordinate(destLat, destLng)) ?
                DIDILocation.distanceBetween(longtitude, latitude, destLng, destLat) :
                -1;

        // Near means above 0 and at most the server distance. Example: with a limit of 500, a
        // distance of 300 counts as near, while -1 or exactly 0 does not.
        return distance > 0 && distance <= ServerConfigAccess.getInstance().getSetRoadDestDist();
    }

}
