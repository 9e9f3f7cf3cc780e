package com.didi.sdk.audiorecorder;

/**
 * Settings the host gives the recorder (registered in ServiceRegistry; the driver app's is
 * AudioRecordEnvironment).
 */
public interface RecorderConfig {

    boolean isAppForeground();

    /** Folder the audio segments are written to. */
    String getCachePath();

    int getSegmentDurationMillis();

    int getMaxUploadRetry();

    long getExpiredMillis();

    /** Base url of the audio upload service. */
    String getUploadUrl();

    String getFileNamePrefix();

    int getTimeZoneOffset();

    String getCurrentOrderId();

    String getAvatarUrl();

    int getRecordMode();

    /** Account a record belongs to; a host that names none records for "". */
    default String getUserId() {
        return "";
    }

    /** Business line a record belongs to; a host that names none records for "". */
    default String getBusinessId() {
        return "";
    }
}
