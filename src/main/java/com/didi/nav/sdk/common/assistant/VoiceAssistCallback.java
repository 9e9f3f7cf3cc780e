package com.didi.nav.sdk.common.assistant;

/**
 * 语音助手卡片的回调：卡片关闭时带上关闭原因。
 */
public class VoiceAssistCallback {
    public void onCardClosed(com.didi.map.sdk.assistant.ui.d view, int reason) {
    }
}
