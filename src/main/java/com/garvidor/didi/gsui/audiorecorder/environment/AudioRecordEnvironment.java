/*
 * Adapts the recording config and the app's session state to the recorder SDK's RecorderConfig
 * interface. The SDK reads its cache path, timing limits, current order id and avatar URL from
 * here. The config comes from the AudioRecordHelper singleton once, in the constructor. The
 * time-based getters convert minutes or days into milliseconds.
 */
package com.garvidor.didi.gsui.audiorecorder.environment;

import android.content.Context;

import com.didi.sdk.audiorecorder.RecorderConfig;
import com.didichuxing.driver.orderflow.common.net.model.NOrderInfo;
import com.didichuxing.driver.sdk.app.SessionInfoFacade;
import com.didichuxing.driver.sdk.app.TrackingSnapshot;
import com.didichuxing.driver.sdk.util.TimeUtil;
import com.didichuxing.foundation.registry.annotation.AutoRegister;
import com.garvidor.didi.gsui.audiorecorder.AudioRecordHelper;
import com.garvidor.didi.gsui.audiorecorder.BaseAudioRecordHelper;
import com.garvidor.didi.gsui.audiorecorder.config.AudioRecordConfig;
import com.garvidor.didi.gsui.base.AppContextHolder;

import java.io.File;
import java.util.Calendar;

@AutoRegister
public class AudioRecordEnvironment extends BaseAudioRecordHelper implements RecorderConfig {

    /**
     * Read once at construction; every config getter below reads from this instance.
     */
    private AudioRecordConfig config;

    public AudioRecordEnvironment() {
        config = AudioRecordHelper.getInstance().getRecordConfig();
    }

    @Override
    public boolean isAppForeground() {
        return AppContextHolder.isForeground();
    }

    @Override
    public String getCachePath() {
        // Prefers the app-specific external "audio" directory. When getExternalFilesDir returns
        // null, as it does when external storage is unavailable, it falls back to an "audio"
        // directory under the internal files dir.
        final File dirFile;
        final Context context = getAppContext();
        File fileDir = context.getExternalFilesDir("audio");
        dirFile = (fileDir == null) ? new File(context.getFilesDir(), "audio") : fileDir;
        return dirFile.getAbsolutePath();
    }

    @Override
    public int getSegmentDurationMillis() {
        // Minutes to milliseconds: the default 5-minute segment gives 5 * 60 * 1000 = 300,000.
        return config.getAudioSegmentLen() * 60 * 1000;
    }

    @Override
    public int getMaxUploadRetry() {
        return config.getMaxUploadRetry();
    }

    @Override
    public long getExpiredMillis() {
        // The 24L literal makes the whole product long. The default 14 days gives 14 * 86,400,000
        // = 1,209,600,000 ms.
        return config.getAudioExpiredDay() * 24L * 60 * 60 * 1000;
    }

    @Override
    public String getUploadUrl() {
        return config.getUploadUrl();
    }

    @Override
    public String getFileNamePrefix() {
        return null;
    }

    @Override
    public int getTimeZoneOffset() {
        // The result is in minutes. It comes first from TimeUtil's string. If that string doesn't
        // parse, the code falls back to Calendar's ZONE_OFFSET, which is in milliseconds and
        // excludes daylight saving. For example, UTC+8 gives 28,800,000 / 60 / 1000 = 480.
        int offset;
        try {
            offset = Integer.parseInt(TimeUtil.getTimeZoneMinutes());
        } catch (NumberFormatException e) {
            offset = Calendar.getInstance().get(Calendar.ZONE_OFFSET) / 60 / 1000;
        }
        return offset;
    }

    @Override
    public String getCurrentOrderId() {
        NOrderInfo orderInfo = getCurrentOrder();
        // An empty string, not null, stands for no current order.
        return orderInfo == null ? "" : orderInfo.mOrderId;
    }

    @Override
    public String getAvatarUrl() {
        TrackingSnapshot snapshot = SessionInfoFacade.getInstance().getTrackingSnapshot();
        return snapshot == null ? null : snapshot.url;
    }

    @Override
    public int getRecordMode() {
        return 1;
    }
}
