package com.didi.sdk.audiorecorder.model;

import java.io.Serializable;

/**
 * One recorded audio segment waiting for upload. bizType 1 uploads the plain form, 2 with extras.
 * Two records are the same record when they name the same file.
 */
public class AudioRecord2 implements Serializable {

    private String filePath;
    private long startTime;
    private long endTime;
    private int bizType = 1;
    private String businessId = "";
    private String userId = "";
    private String orderId = "";
    private String caller = "";
    private String scene = "";
    private String extras;
    private int retryCount;
    private long uploadStartTime;

    public AudioRecord2() {
    }

    public AudioRecord2(String filePath, long startTime, long endTime, String businessId, String userId, String orderId) {
        this.filePath = filePath;
        this.startTime = startTime;
        this.endTime = endTime;
        this.businessId = businessId == null ? "" : businessId;
        this.userId = userId == null ? "" : userId;
        this.orderId = orderId == null ? "" : orderId;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCaller() {
        return caller;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void markUploadStart() {
        uploadStartTime = System.currentTimeMillis();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AudioRecord2)) return false;
        String other = ((AudioRecord2) o).filePath;
        return filePath == null ? other == null : filePath.equals(other);
    }

    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }

    @Override
    public String toString() {
        return "AudioRecord2{file=" + filePath + ", order=" + orderId + ", start=" + startTime + ", end=" + endTime
                + ", retry=" + retryCount + "}";
    }
}
