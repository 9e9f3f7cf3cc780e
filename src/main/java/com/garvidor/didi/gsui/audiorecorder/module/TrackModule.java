package com.garvidor.didi.gsui.audiorecorder.module;

/**
 * 录音功能的埋点, 以及录音页面生命周期的回调 (默认不处理)
 */
public interface TrackModule {

    /** 行程中点击录音入口 */
    void trackTripRecordClick();

    /** 未录音状态: 开始录音 */
    void trackRecordStart();

    /** 未录音状态: 返回 */
    void trackRecordStartAgain();

    /** 录音中: 结束录音 */
    void trackRecordFinish();

    /** 录音中: 返回 */
    void trackRecordFinishAgain();

    /** 已上传: 查看规则 */
    void trackViewRules();

    /** 已上传: 返回 */
    void trackRecordedBegin();

    default void onPageCreate() {
    }

    default void onPageStart() {
    }

    default void onPageResume() {
    }

    default void onPagePause() {
    }

    default void onPageStop() {
    }

    default void onPageDestroy() {
    }

    default void onAppBackground() {
    }
}
