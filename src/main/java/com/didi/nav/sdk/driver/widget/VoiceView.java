package com.didi.nav.sdk.driver.widget;

import android.view.KeyEvent;

/**
 * 语音面板：行程视图把按键交给它处理。
 */
public interface VoiceView {
    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean isVoiceAvailable();
}
