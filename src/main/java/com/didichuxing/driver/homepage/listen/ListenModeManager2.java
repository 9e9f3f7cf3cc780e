/*
 * Keeps the driver's listen-mode settings in step between the local OrderSettings store and the
 * server. buildCurrentSettings copies the store into a new ListenModeState. sendListenMode
 * compares a wanted state with that copy, calls ListenModeRpc only when they differ, and on
 * success writes the server's response back into the store through saveResponseToLocal.
 * submitListenMode adds handleResponse on top, which reacts to the errno with toasts, dialogs,
 * saving the car level index and an online broadcast. resetDestAndSubmit and checkAndResetSettings
 * edit a fresh copy and send it down the same path.
 */
package com.didichuxing.driver.homepage.listen;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.driver.homepage.listenmode.ListenModeState;
import com.didichuxing.driver.homepage.model.NListenModeResponse;
import com.didichuxing.driver.homepage.rpc.ListenModeRpc;
import com.didichuxing.driver.homepage.settings.OrderSettings;
import com.didichuxing.driver.config.ServerConfigAccess;
import com.didichuxing.driver.sdk.BaseRawActivity;
import com.didichuxing.driver.sdk.DriverApplication;
import com.didichuxing.driver.sdk.app.LocationManager;
import com.didichuxing.driver.sdk.log.Logger;
import com.didichuxing.driver.sdk.tts.Priority;
import com.didichuxing.driver.sdk.tts.TtsFacade;
import com.didichuxing.driver.sdk.util.GeoUtil;
import com.didichuxing.driver.sdk.util.StringUtils;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.didichuxing.driver.sdk.widget.dialog.CommonDialog;
import com.didichuxing.driver.sdk.widget.dialog.DialogActionListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garvidor.didi.tnet.NBaseResponse;
import com.garvidor.didi.tnet.ResponseListener;
import com.garvidor.didi.util.ToastUtil2;

import java.util.List;

/**
 * 听单设置：本地保存、与服务器同步
 */
public final class ListenModeManager2 {

    private static final String TAG = ListenModeManager2.class.getSimpleName();

    /**
     * Lazily created single instance; getInstance is synchronized so concurrent first calls still
     * build only one.
     */
    private static ListenModeManager2 instance;

    public static synchronized ListenModeManager2 getInstance() {
        if (instance == null) {
            instance = new ListenModeManager2();
        }
        return instance;
    }

    private ListenModeManager2() {

    }

    /**
     * Each call reads OrderSettings afresh and returns a new object, so callers such as
     * checkAndResetSettings can edit it or hold two independent copies without touching the store.
     */
    public ListenModeState buildCurrentSettings() {
        OrderSettings settings = OrderSettings.getInstance();

        ListenModeState state = new ListenModeState();
        state.version = settings.getAutoGrabFlag();
        state.endTime = settings.getAsyncToTime();
        state.startTime = settings.getAsyncFromTime();
        state.grabFlag = settings.getCarLevelIdx();

        state.description = settings.getDestAddress();
        state.address = settings.getDestName();
        state.lat = settings.getDestLat();
        state.lng = settings.getDestLng();
        state.timestamp = settings.getDestStartTime();
        state.sortFlag = settings.getShowStartTime();
        state.level = settings.getOrderAssignGrab();
        state.type = settings.getOrderMode();
        state.name = settings.getOrderDist();
        state.count = settings.getOrderSetSpFlag();
        state.maxEditNum = settings.getOrderSetIsDirect();
        state.detail = settings.getRideRegionStr();//可乘区域的名字
        state.showFlag = settings.getShowAutoGrab();
        state.muted = settings.isShowInter();
        state.listenMode = settings.getListenInterCarpool();
        state.routeIds = settings.getListenInterRouteIds();
        state.carpoolFlag = settings.getListenDestFlag();
        state.assignFlag = settings.getListenAirportStationFlag();
        state.destFlag = settings.getListenModeShowRedDot();

        // Order preferences are kept as a JSON string written by saveResponseToLocal; an empty
        // string leaves orderPreferences at its default, and malformed JSON is caught so the rest
        // of the state is still returned.
        String listenPreferenceStr = settings.getOrderPreferenceFlag();
        if (!StringUtils.isEmpty(listenPreferenceStr)) {
            try {
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds OrderPreference objects instead of generic maps.
                List<NListenModeResponse.OrderPreference> orderPreferenceList =
                        new Gson().fromJson(listenPreferenceStr,
                                new TypeToken<List<NListenModeResponse.OrderPreference>>() {
                                }.getType());
                state.orderPreferences = orderPreferenceList;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return state;
    }

    // 提交听单设置，并处理服务器返回结果
    public void submitListenMode(final ListenModeState state) {
        // If the state matches the store, sendListenMode returns early and neither callback runs,
        // so nothing is shown.
        sendListenMode(state, new ResponseListener<NListenModeResponse>() {
            @Override
            public void onSuccess(String reqTag, NListenModeResponse response) {
                // handleResponse reads response.getErrno() unguarded, so this path assumes a
                // non-null response on success.
                handleResponse(state, response);

                // 展示运营配置警告
                String lastAlert = response.mLastAlert;
                DriverApplication application = DriverApplication.getInstance();
                // The alert is spoken at PUSH_MSG priority and shown as an error toast only when
                // it is non-empty and the application instance exists.
                if (!StringUtils.isEmpty(lastAlert) && null != application) {
                    // 自动朗读
                    TtsFacade.speakWithPriority(lastAlert, Priority.PUSH_MSG);
                    ToastUtil2.showError(lastAlert);
                }
            }

            // sendListenMode passes only successes on to this listener; failures are toasted and
            // logged there.
            @Override
            public void onError(String reqTag, NBaseResponse errResp) {

            }
        });
    }

    /**
     * 将听单配置项发送给服务器并更新本地状态
     *
     * @param state    指定值
     * @param listener 请求监听
     */
    public void sendListenMode(final ListenModeState state,
                               final ResponseListener<NListenModeResponse> listener) {
        ListenModeState current = buildCurrentSettings();
        // No request and no callback when isChanged finds nothing different from the stored
        // settings.
        if (!state.isChanged(current)) {
            // 与当前设置相同，不需要上报给服务器
            return;
        }

        ListenModeRpc rpc = new ListenModeRpc();
        rpc.setListenMode(state, new ResponseListener<NListenModeResponse>() {
            @Override
            public void onSuccess(String reqTag, NListenModeResponse response) {
                // The response is saved to the store before the caller's listener runs, so
                // handleResponse reads fresh values, such as the maximum region count used for
                // errno 22245.
                ListenModeManager2.this.saveResponseToLocal(response);
                updateDestRemainingNum(response);
                if (listener != null) {
                    listener.onSuccess(reqTag, response);
                }
            }

            @Override
            public void onError(String reqTag, NBaseResponse errResp) {
                // A null error response is dropped with no toast and no log.
                if (errResp == null) {
                    return;
                }
                ToastUtil2.showInfo(errResp.getErrmsg());
                Logger.getInstance().e("setListenMode error. errMsg: " + errResp.getErrmsg() + " errCode: " + errResp.getErrno());
            }
        });
    }

    /**
     * Starts at 3 and is replaced by dest_remaining_num only by a response whose errno is 0 or
     * 22245.
     */
    public int destRemainingNum = 3;

    private void updateDestRemainingNum(NListenModeResponse response) {
        // A null response maps to -1, which fails both checks, so the field keeps its value and
        // response is read only when non-null.
        int errno = (response == null) ? -1 : response.getErrno();
        if (errno == 0 || errno == 22245) {
            destRemainingNum = response.dest_remaining_num;
        }
    }

    // 设置发生改变
    public void onSettingsChanged(ListenModeState state) {
        // state.name must be non-null, since equals is called on it; only the type (listen mode)
        // and name (distance) fields are compared here.
        ListenModeState nowState = buildCurrentSettings();

        // 如果听单模式或距离设置和当前设置的不同
        if (state.type != nowState.type ||
                !state.name.equals(nowState.name)) {
            if (nowState.type == state.type && 3 == state.type) {
                return;
            }

            if (3 == state.type) {
            }
        }
    }

    /**
     * Clears the destination and resends only when the driver is within the clearing distance of
     * the stored destination and its start time has passed or is not shown.
     */
    public void resetDestAndSubmit(ResponseListener<NListenModeResponse> listener) {
        ListenModeState state = buildCurrentSettings();

        // 如果在可接范围内，去掉目的地再走一次请求
        if (!isWithinRange()) {
            return;
        }

        // 已过目的地开始时间
        if (!isOverStartTime(state)) {
            return;
        }

        // 去掉坐标
        state.lat = 0;
        state.lng = 0;
        state.description = "";
        state.address = "";
        state.timestamp = -1;

        // The caller's listener gets only success callbacks, through sendListenMode.
        sendListenMode(state, listener);
    }

    /**
     * 判断是否过了目的地开始时间
     *
     * @param state 听单选项
     * @return true－过了，false－没过
     */
    private boolean isOverStartTime(ListenModeState state) {
        // sortFlag comes from getShowStartTime; 0 means no start time is shown, so it counts as
        // already passed.
        if (state.sortFlag == 0) { // 不显示开始时间
            return true;
        }

        // A timestamp of 0 or less, including the -1 used for a cleared destination, also counts
        // as passed.
        if (state.timestamp <= 0) {
            Logger.getInstance().log(TAG, "isOverStartTime time < 0");
            Logger.getInstance().e(TAG + ":isOverStartTime time < 0");
            return true;
        }

        long serverTime = TimeUtil.getServerTime();
        // Compares against the stored compare time rather than state.timestamp;
        // saveResponseToLocal sets both from the same response value.
        long compareDestTime = OrderSettings.getInstance().getCompareDestStartTime();
        // Uses >=, so a server time of 1000 against a stored time of 1000 counts as passed.
        boolean isOverStartTime = serverTime >= compareDestTime;
        Logger.getInstance().log(TAG, "isOverStartTime time :" + isOverStartTime);
        Logger.getInstance().e(TAG + ":isOverStartTime time :" + isOverStartTime);

        return isOverStartTime;
    }

    /**
     * 判断司机当前位置是否在目的地可接范围内
     *
     * @return true—在，false—不在
     */
    public boolean isWithinRange() {
        // 司机当前的位置
        double cLat = LocationManager.getInstance().getLatitude();
        double cLng = LocationManager.getInstance().getLongitude();

        // 司机设置的目的地位置
        double dLat = OrderSettings.getInstance().getDestLat();
        double dLng = OrderSettings.getInstance().getDestLng();

        // 两者之间的距离
        double distance = -1.0;
        if (GeoUtil.isValidCoordinate(cLat, cLng) &&
                GeoUtil.isValidCoordinate(dLat, dLng)) {
            distance = DIDILocation.distanceBetween(cLng, cLat, dLng, dLat);
        }

        // The strict > 0 test turns the -1 sentinel and an exact zero distance into false; with a
        // limit of 500 a distance of 320 gives true.
        boolean isWithinRange = (distance > 0) &&
                (distance <= ServerConfigAccess.getInstance().getClearRoadDestDist());

        return isWithinRange;
    }

    /**
     * 检查司机听单设置是否需要恢复为默认值，有变化时提交给服务器
     *
     * @param isOrderBegan true 时强制重置
     */
    public void checkAndResetSettings(boolean isOrderBegan) {
        OrderSettings settings = OrderSettings.getInstance();
        // -1 marks defaults that saveDefaultSettings has not stored yet; until then nothing is
        // reset.
        if (settings.getDefaultGrabMode() == -1
                || settings.getDefaultAutoGrabFlag() == -1) {
            // 默认值(本地)尚未初始化，暂不处理这部分逻辑
            Logger.getInstance().log(TAG, "checkResetSetting filter: local default value is invalid");
            return;
        }

        // A forced reset for a started order happens only while ListenModeManager reports
        // listening enabled.
        if (isOrderBegan && !ListenModeManager.getInstance().isListenEnabled()) {
            return;
        }

        // origin stays untouched and current is edited, so the final isChanged compares the store
        // against the reset result.
        ListenModeState origin = buildCurrentSettings();
        ListenModeState current = buildCurrentSettings();

        // Level 1 checks isOrderShowDest, level 0 checks isOrderCompetShowDest, any other level or
        // type 2 gives false; e.g. type 1, level 0 with competing destination hidden gives false,
        // so the destination is cleared. This uses the level before it may be reset below.
        boolean hasDestModule = (current.type != 2) &&
                ((current.level == 1 && settings.isOrderShowDest()) ||
                (current.level == 0 && settings.isOrderCompetShowDest()));
        // 清除位置需要判断是否有目的地模块
        if (!hasDestModule || isOrderBegan) {
            current.lat = 0;
            current.lng = 0;
            current.description = "";
            current.address = "";
            current.timestamp = -1;

            Logger.getInstance().log(TAG, "checkResetSetting clear dest");
        }

        // 未显示自动抢单开关时恢复默认值
        if (settings.getShowAutoGrab() != 1
                || isOrderBegan) {
            // The auto-grab flag goes back to its default when the switch is not shown (show flag
            // other than 1) or an order has begun.
            current.version = settings.getDefaultAutoGrabFlag();
            Logger.getInstance().log(TAG, "checkResetSetting reset auto_grab_flag:" + current.version);
        }

        // 未显示指派设置时恢复默认抢单模式
        if (!settings.isOrderShowAssign()
                || isOrderBegan) {
            // The grab mode goes back to its default when the assign setting is hidden or an order
            // has begun.
            current.level = settings.getDefaultGrabMode();
            Logger.getInstance().log(TAG, "checkResetSetting reset grab_mode:" + current.level);
        }

        // 只有发生变化，才提交给服务器
        if (origin.isChanged(current)) {
            Logger.getInstance().log(TAG, "checkResetSetting listen mode is changed, start request");
            // submitListenMode re-checks against the store in sendListenMode before sending.
            ListenModeManager2.getInstance().submitListenMode(current);
        }
    }

    /**
     * Saves the whole response first; defaults are stored only for errno 0 or 22245 with both
     * values other than -1, and then checkAndResetSettings(false) runs, now past its -1 guard.
     */
    public void saveDefaultSettings(NListenModeResponse response) {
        saveResponseToLocal(response);
        int errno = response == null ? -1 : response.getErrno();
        if (errno == 0 || errno == 22245) {
            OrderSettings mOrderSettings = OrderSettings.getInstance();
            int defaultGrabMode = response.mDefaultGrabMode;
            int defaultAutoGrabFlag = response.mDefaultAutoGrabFlag;
            if (defaultGrabMode != -1
                    && defaultAutoGrabFlag != -1) {
                Logger.getInstance().log(TAG, "save default value");
                mOrderSettings.setDefaultGrabMode(defaultGrabMode);
                mOrderSettings.setDefaultAutoGrabFlag(defaultAutoGrabFlag);
                checkAndResetSettings(false);
            }
        }
    }

    public void saveResponseToLocal(NListenModeResponse response) {
        int errno = (response == null) ? -1 : response.getErrno();
        // A null response maps to -1 and is skipped, so every field read below is on a non-null
        // response.
        if (errno == 0 || errno == 22245) {
            OrderSettings mOrderSettings = OrderSettings.getInstance();
            int type = response.mListenMode;
            mOrderSettings.setOrderMode(type);
            NListenModeResponse.CarLevel carLevel = response.mCarLevel;
            String mDefaultLevel = null, mCarLevelInfo = null;
            // Without car level info, null is stored for both the default level and the level
            // info.
            if (carLevel != null) {
                mDefaultLevel = carLevel.mDefaultLevel;
                mCarLevelInfo = carLevel.mLevelInfo;
            }
            String mDistanceConfig = response.mDistanceConfig;
            String mListenDistance = response.mListenDistance;
            String mReceiveLevel = response.mReceiveLevel;
            int mReceiveLevelType = response.mReceiveLevelType;
            int mListenInterCarpool = response.listen_inter_carpool;
            mOrderSettings.setListenInterCarpool(mListenInterCarpool);
            mOrderSettings.setShowInter(response.show_inter);
            mOrderSettings.setListenInterRoute(response.listen_pair_routes);
            mOrderSettings.setDefCarLevel(mDefaultLevel, mCarLevelInfo);
            mOrderSettings.setReceiveLevels(mReceiveLevel);
            mOrderSettings.setReceiveLevelsType(mReceiveLevelType);
            mOrderSettings.setOrderDist(mListenDistance);
            mOrderSettings.setDistanceConf(mDistanceConfig);

            int mCarpoolMode = response.mListenCarpoolMode;
            int mShowCarpool = response.mShowCarpool;
            int mDestMaxEditNum = response.mDestMaxEditNum;
            int mShowAssign = response.mShowAssign;
            int mShowDest = response.mShowDest;
            mOrderSettings.setAsyncFromTime(response.mBookStime);
            mOrderSettings.setAsyncToTime(response.mBookEtime);
            mOrderSettings.setOrderSetSpFlag(mCarpoolMode);
            mOrderSettings.setOrderSetIsShowSp(mShowCarpool);
            mOrderSettings.setDestMaxEditNum(mDestMaxEditNum);

            int maxRegionNum = response.mMaxRegionNum;
            mOrderSettings.setAllRideRegionList(response.mAllRideRegion);
            mOrderSettings.setRideRegionStr(response.mRideRegion);
            mOrderSettings.setMaxRegionNum(maxRegionNum);

            int gGrabMode = response.mGrabMode;
            int gShowDest = response.mCompetShowDest;
            int gShowAutoGrab = response.mShowAutoGrab;
            mOrderSettings.setShowAutoGrab(gShowAutoGrab);
            mOrderSettings.setOrderShowAssign(mShowAssign);
            mOrderSettings.setOrderShowDest(mShowDest);
            mOrderSettings.setOrderAssignGrab(gGrabMode);
            mOrderSettings.setOrderCompetShowDest(gShowDest);

            int isDirect = response.is_direct;
            int showDirect = response.show_direct;
            int showListenMode = response.show_listen_mode;
            mOrderSettings.setOrderSetIsDirect(isDirect);
            mOrderSettings.setOrderSetShowDirect(showDirect);
            mOrderSettings.setOrderSetShowListenMode(showListenMode);

            NListenModeResponse.AddrInfo dInfo = response.mAddrInfo;
            // Without address info the previously stored destination is kept.
            if (dInfo != null) {
                String address = dInfo.mDestName;
                String description = dInfo.mDestAddress;
                double mDestLat = dInfo.mDestLat;
                double mDestLng = dInfo.mDestLng;
                mOrderSettings.setDestName(address);
                mOrderSettings.setDestAddress(description);
                mOrderSettings.setDestLat(mDestLat);
                mOrderSettings.setDestLng(mDestLng);
            }

            //设置目的地开始抢单时间
            mOrderSettings.setDestStartTime(response.mRegionStartTime);
            // The same start time goes to both keys: buildCurrentSettings reads the first into
            // timestamp, isOverStartTime compares against the second.
            mOrderSettings.setCompareDestStartTime(response.mRegionStartTime);
            int mShowStartTime = response.mShowStartTime;
            mOrderSettings.setShowStartTime(mShowStartTime);

            int gAutoGrabFlag = response.mAutoGrabFlag;
            mOrderSettings.setAutoGrabFlag(gAutoGrabFlag);

            String directInfoUrl = response.mDirectInfoUrl;
            mOrderSettings.setShowDirectDetail(response.show_direct_detail);
            mOrderSettings.setDirectInfoUrl(directInfoUrl);

            // 听单目的地及机场车站的显示设置
            int mShowListenDest = response.mShowListenDest;
            int mListenDestFlag = response.mListenDestFlag;
            int mShowListenAirportStation = response.mShowListenAirportStation;
            int mShowListenAirportStationFlag = response.mShowListenAirportStationFlag;
            mOrderSettings.setShowListenDest(mShowListenDest);
            mOrderSettings.setListenDestFlag(mListenDestFlag);
            mOrderSettings.setShowListenAirportStation(mShowListenAirportStation);
            mOrderSettings.setListenAirportStationFlag(mShowListenAirportStationFlag);

            int itemRemind = response.mItemRemind;
            mOrderSettings.setListenModeShowRedDot(itemRemind);

            // Stored as JSON for buildCurrentSettings to parse back; a null list or a
            // serialization failure leaves the previously stored string in place.
            if (response.mOrderPreferences != null) {
                try {
                    mOrderSettings.setOrderPreferenceFlag(new Gson().toJson(response.mOrderPreferences));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * A null state returns without toast or log; response must be non-null, since getErrno is
     * called on it without a check.
     */
    private void handleResponse(final ListenModeState state, NListenModeResponse response) {
        if (state == null) {
            return;
        }
        int errno = response.getErrno();
        switch (errno) {
            // Success stores the car level index and, if online, broadcasts the online state.
            case 0: {
                persistSettings(state);
                sendOnlineBroadcast();
                break;
            }
            // This code shows the transfer-grab-mode tip and the server message but saves nothing.
            case 22222: {
                TransferGrabModeHelper.showTransferGrabModeRemind();
                ToastUtil2.showInfo(response.getErrmsg());
                break;
            }
            case 22245: {
                int maxDestNum = OrderSettings.getInstance().getMaxRegionNum();
                // The server message is used as a format string, its placeholder filled with the
                // stored maximum region count; the settings are then saved as on success.
                ToastUtil2.showInfo(String.format(response.getErrmsg(), maxDestNum));

                persistSettings(state);
                sendOnlineBroadcast();
                break;
            }
            case 22255:
            case 22253: {
                // Shows the server message in a dialog on the top activity; only submit dismisses
                // it.
                final CommonDialog dialog = new CommonDialog(
                        BaseRawActivity.getTopActivity());
                dialog.showDialog("", response.getErrmsg(), null, null, new DialogActionListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void submit() {
                        dialog.dismiss();
                    }
                });
                break;
            }
            default: {
                ToastUtil2.showInfo(response.getErrmsg());
                break;
            }
        }

        // Logged after the switch for every errno.
        Logger.getInstance().e("setListenMode onReceiveResponse. errMsg: " + response.getErrmsg() + " errCode: " + response.getErrno());
    }

    private void persistSettings(ListenModeState state) {
        // Only the car level index is written here; the other fields were already saved from the
        // response by saveResponseToLocal.
        OrderSettings.getInstance().setCarLevelIdx(state.grabFlag);
    }

    private void sendOnlineBroadcast() {
        // Sends the local online broadcast only when ListenModeManager reports online.
        if (ListenModeManager.getInstance().isOnline()) {
            Intent newIntent = new Intent("action_link_state_online");
            LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(newIntent);
        }
    }

    /**
     * Plain flag with no synchronization; this class only stores and returns it for callers.
     */
    private boolean running = false;

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean getRunning() {
        return running;
    }

}
