/*
 * Declares the switch for the recording entrance. ControlModuleExt adds the per-order and per-day
 * recording limits: apply the limits from config, test each limit, show a tip when one is reached,
 * and bump the counters after recording.
 */
package com.garvidor.didi.gsui.audiorecorder.module;

import android.content.Context;

import com.garvidor.didi.gsui.audiorecorder.config.AudioRecordConfig;

public interface ControlModule {

    /**
     * 判断录音功能入口是否启用(Apollo)
     *
     * @return 返回true启用录音功能入口，否则禁用。
     */
    boolean isEntranceEnabled();

    interface ControlModuleExt extends ControlModule {

        void applyConfig(AudioRecordConfig config);

        boolean isOverOrderLimit();

        void showOrderLimitTips(Context context, int MaxRecordCountPerOrder);

        boolean isOverDailyLimit();

        void showDailyLimitTips(Context context, int MaxRecordOrderCountPerDay);

        void increaseOrderRecordTimes();

        void increaseDailyOrderCount();
    }
}
