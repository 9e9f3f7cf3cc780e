package com.didi.nav.sdk.common.assistant;

/**
 * 语音助手卡片的内容。
 */
public class AssistantInfo {
    public String title;
    public String content;
}
