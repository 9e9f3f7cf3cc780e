/*
 * Limits how many recordings a driver may make per order and how many distinct orders per day may
 * be recorded. The counters persist in the "audio_record_control_module" storage so they survive
 * restarts. Each limit check, the per-order increment, and the daily increment when a current
 * order exists first call syncState. syncState resets counters when the driver account, the
 * calendar day or the current order changes. Until applyConfig runs, both limits are 0, so both
 * checks report over limit.
 */
package com.garvidor.didi.gsui.audiorecorder.module;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.util.ToastUtil;
import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.apollo.sdk.ApolloConfig;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.storage.AppStorage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvidor.didi.gsui.R;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;
import com.garvidor.didi.gsui.audiorecorder.BaseAudioRecordHelper;
import com.garvidor.didi.gsui.audiorecorder.config.AudioRecordConfig;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

class ControlModuleImpl extends BaseAudioRecordHelper implements ControlModule, ControlModule.ControlModuleExt {

    /**
     * Distinct order ids recorded today. The set is static, so all instances share it, and storage
     * mirrors it as a JSON array under "record_order_count_today".
     */
    private static final HashSet<String> orderIdsToday = new HashSet<>();
    /**
     * Day key used by isSameDay, formatted in the default time zone.
     */
    private static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    private AppStorage prefs;
    /**
     * Driver id that the stored counters belong to; a different session driver id triggers a full
     * reset in syncState.
     */
    private String recordingUserId;
    private String recordingOrderId;
    private int maxRecordCountPerOrder;
    private int maxRecordOrderPerDay;
    /**
     * Number of recordings made for recordingOrderId; compared against maxRecordCountPerOrder.
     */
    private int recordCountPerOrder;
    //Use milliseconds for time stamp
    private long recordDate;

    /**
     * State is restored only when the stored driver id matches the current session driver.
     * Otherwise the fields stay null or 0, and the first syncState resets everything for the new
     * driver. The per-order count is restored only when a stored order id exists. Today's order
     * set is restored only when its stored date falls on the current day.
     */
    ControlModuleImpl() {
        prefs = AppStorage.open("audio_record_control_module");
        recordingUserId = prefs.getString("curr_recording_userid", null);
        if (!TextUtils.equals(recordingUserId, SessionInfoFacade.getInstance()
                .getDriverIdString())) {
            return;
        }
        recordingOrderId = prefs.getString("curr_recording_orderid", null);
        if (!TextUtils.isEmpty(recordingOrderId)) {
            recordCountPerOrder = prefs.getInt("order_record_times", 0);
        }
        recordDate = prefs.getLong("record_order_count_date", 0);
        if (recordDate != 0 && isSameDay(recordDate)) {
            String set = prefs.getString("record_order_count_today", "");
            Set<String> tempSet = null;
            // A missing or corrupt JSON value leaves tempSet null, and the in-memory set stays
            // unchanged.
            try {
                Gson gson = new Gson();
                tempSet = gson.fromJson(set,
                        new TypeToken<HashSet<String>>() {
                        }.getType());
            } catch (Exception ignore) {
                //ignore
            }
            if (tempSet != null) {
                // The set is cleared before adding so that the static set holds only the stored
                // ids.
                orderIdsToday.clear();
                orderIdsToday.addAll(tempSet);
            }
        }
        logWarn("ControlModuleImpl -> init: ",
                ", mRecordingUserId = ", recordingUserId,
                ", mRecordingOrderTripId = ", recordingOrderId,
                ", mRecordCountPerOrder = ", recordCountPerOrder + "",
                ", mRecordDate = ", recordDate + "",
                ", mRecordOrdersToday = ", orderIdsToday.size() + "");
    }

    /**
     * A non-positive limit falls back to 3 per order or 5 orders per day, the same values
     * createDefault uses. For example, order_max_num 0 yields a per-order limit of 3.
     */
    @Override
    public void applyConfig(AudioRecordConfig config) {
        int limitPerOrder = config.getMaxRecordCountPerOrder();
        int limitPerDay = config.getMaxRecordOrderPerDay();
        maxRecordCountPerOrder = limitPerOrder <= 0 ? 3 :
                limitPerOrder;
        maxRecordOrderPerDay = limitPerDay <= 0 ? 5 :
                limitPerDay;

        logWarn("ControlModuleImpl -> init: mMaxRecordCountPerOrder = ", maxRecordCountPerOrder + "",
                ", mMaxRecordOrderPerDay = ", maxRecordOrderPerDay + "");
    }

    @Override
    public boolean isOverOrderLimit() {
        syncState();
        // Reaching the limit counts as over. With a limit of 3, once the count is 3, 3 >= 3
        // returns true and a fourth recording is refused.
        boolean isOverOrderLimit = (recordCountPerOrder >= maxRecordCountPerOrder);
        logWarn("ControlModuleImpl -> overMaxRecordCountPerOrder: ",
                isOverOrderLimit + "",
                ", mRecordCountPerOrder = ", recordCountPerOrder + "",
                ", mMaxRecordCountPerOrder = ", maxRecordCountPerOrder + "");
        return isOverOrderLimit;
    }

    @Override
    public boolean isOverDailyLimit() {
        syncState();
        // The set holds distinct order ids, so several recordings in one order use a single slot
        // of the daily limit.
        boolean isOverDailyLimit = orderIdsToday.size() >= maxRecordOrderPerDay;
        logWarn("ControlModuleImpl -> overMaxOrderCountPerDay: ",
                isOverDailyLimit + "",
                ", mRecordOrdersToday.size() = ", orderIdsToday.size() + "",
                ", mMaxRecordOrderPerDay = ", maxRecordOrderPerDay + "");
        return isOverDailyLimit;
    }

    /**
     * 增加一单内录音条数
     */
    @Override
    public void increaseOrderRecordTimes() {
        // syncState runs first so the increment applies to the current order's counter, not one
        // left over from a previous order, driver or day.
        syncState();
        ++recordCountPerOrder;
        prefs.putInt("order_record_times", recordCountPerOrder);
        logInfo("ControlModuleImpl -> increaseRecordTimesPerOrder to "
                + recordCountPerOrder);
    }

    @Override
    public void increaseDailyOrderCount() {
        // Without a current order nothing is counted, and syncState is not run.
        NOrderInfo orderInfo = getCurrentOrder();
        if (orderInfo == null) {
            return;
        }

        syncState();
        String orderTripId = AudioRecordHelper.getOrderId(orderInfo);
        // An id already in today's set is ignored, so repeated calls for one order add nothing and
        // leave storage untouched.
        if (orderTripId != null && !orderIdsToday.contains(orderTripId)) {
            orderIdsToday.add(orderTripId);
            // The date is stored with the set so that the constructor can discard the set on a
            // later day.
            prefs.putLong("record_order_count_date", System.currentTimeMillis());
            prefs.putString("record_order_count_today",
                    new Gson().toJson(orderIdsToday));

            logBuilt("ControlModuleImpl -> increaseRecordOrderCountPerDay to ",
                    orderIdsToday.size() + "");
        }
    }

    @Override
    public boolean isEntranceEnabled() {
        // A missing Apollo config counts as enabled; only a config reporting disabled turns the
        // entrance off.
        ApolloConfig config = ApolloClient.getConfig("change_audio_record_entrance", true);
        return (config == null || config.isEnabled());
    }

    /**
     * Exactly one branch runs per call, in priority order. A new driver id resets everything.
     * Otherwise a new day clears the daily set. Otherwise a different current order resets the
     * per-order count. A null session driver id skips the user check. An empty order id also goes
     * through updateOrderId, which sets the count to 0.
     */
    private void syncState() {
        String currentUserId = SessionInfoFacade.getInstance().getDriverIdString();
        if (currentUserId != null && !currentUserId.equals(recordingUserId)) {
            recordingUserId = currentUserId;
            resetForUserChange();
        } else if (!isSameDay(recordDate)) {
            resetForNewDay();
        } else {
            NOrderInfo currentOrder = getCurrentOrder();
            if (currentOrder == null) {
                return;
            }
            String currentOrderId = AudioRecordHelper.getOrderId(currentOrder);
            if (TextUtils.isEmpty(currentOrderId) || !currentOrderId.equals(recordingOrderId)) {
                updateOrderId(currentOrderId);
            }
        }
    }

    /**
     * Compares the yyyyMMdd strings of now and of the timestamp. The two match only when both fall
     * on the same calendar date in the default time zone.
     */
    private static boolean isSameDay(long timestamp) {
        String timeStr = dateFormat.format(new Date(System.currentTimeMillis()));
        String thatTimeStr = dateFormat.format(new Date(timestamp));
        return timeStr.equals(thatTimeStr);
    }

    /**
     * The new driver id is persisted first, so after a restart the constructor restores counters
     * only for this driver.
     */
    private void resetForUserChange() {
        logInfo("ControlModuleImpl -> resetForUserChanged");
        prefs.putString("curr_recording_userid", recordingUserId);
        if (!TextUtils.isEmpty(recordingOrderId)) {
            recordingOrderId = null;
            prefs.remove("curr_recording_orderid");
        }
        if (recordCountPerOrder != 0) {
            recordCountPerOrder = 0;
            prefs.remove("order_record_times");
        }
        clearDailyOrders(orderIdsToday, prefs);
    }

    private void resetForNewDay() {
        logInfo("ControlModuleImpl -> resetForDateChanged");
        clearDailyOrders(orderIdsToday, prefs);
    }

    /**
     * recordDate is always stamped with the current time, so isSameDay stays true for the rest of
     * the day and syncState stops resetting. The stored set is removed only when the in-memory set
     * was non-empty.
     */
    private void clearDailyOrders(HashSet<String> orderIds, AppStorage prefs) {
        if (!orderIds.isEmpty()) {
            orderIds.clear();
            prefs.remove("record_order_count_today");
        }
        recordDate = System.currentTimeMillis();
        prefs.putLong("record_order_count_date", recordDate);
    }

    /**
     * The new id is stored together with a zero count, so a restart restores the reset state.
     */
    private void updateOrderId(String newOrderTripId) {
        logBuilt("ControlModuleImpl -> updateOrderTripId ",
                newOrderTripId,
                ", curr = ", recordingOrderId);
        recordingOrderId = newOrderTripId;
        recordCountPerOrder = 0;
        prefs.putString("curr_recording_orderid", newOrderTripId);
        prefs.putInt("order_record_times", recordCountPerOrder);
    }

    @Override
    public void showDailyLimitTips(Context context, int max) {
        ToastUtil.show(context, String.format(context.getResources().getString(R
                .string.over_max_record_order_count_per_day_tips), String.valueOf(max)));
    }

    @Override
    public void showOrderLimitTips(Context context, int max) {
        ToastUtil.show(context, String.format(
                context.getResources().getString(R.string.over_max_record_count_per_order_tips),
                String.valueOf(max)));
    }
}
