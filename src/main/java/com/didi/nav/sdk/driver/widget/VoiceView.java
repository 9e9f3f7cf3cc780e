package com.didi.nav.sdk.driver.widget;

public class VoiceView {
    public Object isVoiceAvailable() { return null; }
    public Object onKeyDown(int p0, android.view.KeyEvent p1) { return null; }
}
