package com.didi.nav.sdk.common.assistant;

import com.didi.nav.sdk.common.util.LogHelper;

/**
 * 语音助手：开启、暂停（大图、精彩看点遮挡时）、恢复，卡片关闭时结束；没有录音权限时不能开启。
 */
public class VoiceAssistant {
    private static final String TAG = "VoiceAssistant ";
    private static final VoiceAssistant INSTANCE = new VoiceAssistant();

    private boolean permissionForbidden;
    private boolean active;
    private boolean paused;

    public static VoiceAssistant getInstance() {
        return INSTANCE;
    }

    public boolean isPermissionForbidden() {
        return permissionForbidden;
    }

    public void setPermissionForbidden(boolean forbidden) {
        permissionForbidden = forbidden;
    }

    public void start() {
        if (!permissionForbidden) {
            active = true;
            paused = false;
        }
    }

    public void pause(String reason) {
        paused = true;
        LogHelper.log(TAG, "pause " + reason);
    }

    public void resume(String reason) {
        paused = false;
        LogHelper.log(TAG, "resume " + reason);
    }

    public void notifyClosed(int reason) {
        active = false;
        LogHelper.log(TAG, "closed " + reason);
    }
}
