/*
 * Holds the server-supplied limits for audio recording and upload, which Gson reads from JSON
 * through the serialized name on each field. parse turns a non-empty JSON string into an instance.
 * createDefault builds the fallback used when no config can be parsed. isDurationExceeded converts
 * the per-record limit from minutes to milliseconds and compares against it. A field missing from
 * the JSON keeps its Java default, so an absent int reads as 0 and an absent URL as null.
 */
package com.garvidor.didi.gsui.audiorecorder.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.didichuxing.driver.sdk.log.Logger;

public class AudioRecordConfig {

    /**
     * Address that recordings are uploaded to; createDefault leaves it null.
     */
    @SerializedName("upload_url")
    private String uploadUrl;

    /**
     * 单订单最大录音数量
     */
    @SerializedName("order_max_num")
    private int maxRecordCountPerOrder;

    /**
     * 单条录音最大时长（分钟）
     */
    @SerializedName("order_max_length")
    private int maxDurationPerRecord;

    /**
     * 最大上传重试次数
     */
    @SerializedName("max_retry")
    private int maxUploadRetry;

    /**
     * 录音过期时间（天）
     */
    @SerializedName("max_save_day")
    private int audioExpiredDay;

    /**
     * 音频分片长度（分钟）
     */
    @SerializedName("auto_split_length")
    private int audioSegmentLen;

    /**
     * 一天能录音的订单数
     */
    @SerializedName("driver_day_max_upload_num")
    private int maxRecordOrderPerDay;

    public AudioRecordConfig() {
    }

    /**
     * Null or empty input throws NullPointerException. Malformed JSON is logged and yields null
     * instead of throwing, so callers must handle both the exception and a null result.
     */
    public static AudioRecordConfig parse(String jsonStr)
            throws NullPointerException, JsonParseException {
        AudioRecordConfig ret = null;
        if (TextUtils.isEmpty(jsonStr)) {
            throw new NullPointerException("Failed to new AudioRecordConfig instance, because of empty jsonStr.");
        }
        try {
            ret = new Gson().fromJson(jsonStr, AudioRecordConfig.class);
        } catch (JsonParseException e) {
            Logger.getInstance().error("AudioRecordConfig", "Failed to parse AudioRecordConfig.", e);
        }
        return ret;
    }

    /**
     * Fallback values are 5-minute segments, 14-day expiry, 3 upload retries, 3 records per order,
     * 99 minutes per record, 5 recording orders per day, and no upload URL.
     */
    public static AudioRecordConfig createDefault() {
        final AudioRecordConfig config = new AudioRecordConfig();
        config.setAudioSegmentLen(5);
        config.setAudioExpiredDay(14);
        config.setMaxUploadRetry(3);
        config.setMaxRecordCountPerOrder(3);
        config.setMaxDurationPerRecord(99);
        config.setMaxRecordOrderPerDay(5);
        config.setUploadUrl(null);
        return config;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getMaxRecordCountPerOrder() {
        return maxRecordCountPerOrder;
    }

    public void setMaxRecordCountPerOrder(int maxRecordCountPerOrder) {
        this.maxRecordCountPerOrder = maxRecordCountPerOrder;
    }

    public int getMaxDurationPerRecord() {
        return maxDurationPerRecord;
    }

    public void setMaxDurationPerRecord(int maxDurationPerRecord) {
        this.maxDurationPerRecord = maxDurationPerRecord;
    }

    public int getMaxUploadRetry() {
        return maxUploadRetry;
    }

    public void setMaxUploadRetry(int maxUploadRetry) {
        this.maxUploadRetry = maxUploadRetry;
    }

    public int getAudioExpiredDay() {
        return audioExpiredDay;
    }

    public void setAudioExpiredDay(int audioExpiredDay) {
        this.audioExpiredDay = audioExpiredDay;
    }

    public int getAudioSegmentLen() {
        return audioSegmentLen;
    }

    public void setAudioSegmentLen(int audioSegmentLen) {
        this.audioSegmentLen = audioSegmentLen;
    }

    public int getMaxRecordOrderPerDay() {
        return maxRecordOrderPerDay;
    }

    public void setMaxRecordOrderPerDay(int maxRecordOrderPerDay) {
        this.maxRecordOrderPerDay = maxRecordOrderPerDay;
    }

    @Override
    public String toString() {
        return "AudioRecordConfig{" +
                "uploadUrl='" + uploadUrl + '\'' +
                ", maxRecordCountPerOrder=" + maxRecordCountPerOrder +
                ", maxDurationPerRecord=" + maxDurationPerRecord +
                ", maxUploadRetry=" + maxUploadRetry +
                ", audioExpiredDay=" + audioExpiredDay +
                ", audioSegmentLen=" + audioSegmentLen +
                ", maxRecordOrderPerDay=" + maxRecordOrderPerDay +
                '}';
    }

    /**
     * Reaching the limit counts as exceeded. With the default 99 minutes the limit is 99 * 60 *
     * 1000 = 5,940,000 ms, so a duration of exactly 5,940,000 returns true.
     */
    public static boolean isDurationExceeded(AudioRecordConfig config, long duration) {
        long durationLimitMs = config.getMaxDurationPerRecord() * 60 * 1000;
        return (duration >= durationLimitMs);
    }
}
