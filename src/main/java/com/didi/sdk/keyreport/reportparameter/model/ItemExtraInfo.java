/*
 * Holds one report item's user input (selected index, description, screenshot, gallery and audio
 * paths, report ID, title) plus five flags that are fixed at construction from string codes. The
 * base class adds the platform, version and source fields.
 */
package com.didi.sdk.keyreport.reportparameter.model;

/**
 * 上报条目的附加信息。
 */
public class ItemExtraInfo extends ReportParamBase {

    /**
     * Starts at -1 until a selection is assigned.
     */
    public int selectedIndex = -1;              // 选中的索引
    public String description;                  // 问题描述
    public String screenShotImagePath;          // 截图路径
    public String galleryImagePath;             // 相册图片路径
    public String recordAudioPath;              // 录音的文件路径

    public String reportId;                     // 上报ID

    public final boolean mustScreenShot;         // 标识是否需要携带截屏图片
    public final boolean driverNeedUpdateToast;  // 是否需要Toast司机更新订单
    public final boolean needMoreInfo;           // 是否需要更多信息
    public final boolean driverNeedConfirm;      // 标识是否需要司机确认
    public final boolean mustWriteMessage;       // 标识是否必须填写描述

    public String title;

    // driverNeedUpdateToast 的取值 "1"、"0"、"2" 分别对应 driverNeedUpdateToast、needMoreInfo、driverNeedConfirm
    public ItemExtraInfo(String mustScreenShot, String driverNeedUpdateToast, String mustWriteMessage) {
        // Calling equals on the literal makes a null argument give false instead of throwing, so
        // passing null for every argument leaves all five flags false.
        this.mustScreenShot = "1".equals(mustScreenShot);
        this.driverNeedUpdateToast = "1".equals(driverNeedUpdateToast);
        // The one code sets at most one of three flags: "1" sets driverNeedUpdateToast, "0" sets
        // needMoreInfo and "2" sets driverNeedConfirm, while any other value, such as "3", leaves
        // all three false.
        this.needMoreInfo = "0".equals(driverNeedUpdateToast);
        this.driverNeedConfirm = "2".equals(driverNeedUpdateToast);
        this.mustWriteMessage = "1".equals(mustWriteMessage);
    }
    @Override
    public String toString() {
        // selectedIndex, title and driverNeedConfirm are not part of this text.
        return "ItemExtraInfo{" +
                "mDescription='" + description + '\'' +
                ", mScreenShotImagePath='" + screenShotImagePath + '\'' +
                ", mGalleryImagePath='" + galleryImagePath + '\'' +
                ", mRecordAudioPath='" + recordAudioPath + '\'' +
                ", mReportId='" + reportId + '\'' +
                ", mustScreenShot=" + mustScreenShot +
                ", driverNeedUpdateToast=" + driverNeedUpdateToast +
                ", needMoreInfo=" + needMoreInfo +
                ", mustWriteMessage=" + mustWriteMessage +
                '}';
    }
}
