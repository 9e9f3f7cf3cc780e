/*
 * UI hooks for the recorder: opening pages and showing the guide tip. The nested callback adds
 * reactions to started, paused and stopped recording.
 */
package com.garvidor.didi.gsui.audiorecorder.module;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public interface RecordUiActions {
    public void openRecordPage(Context c);
    public void showGuideTip(View above);
    public void openRuleWebPage(Activity c);

    public static interface RecordStateCallback extends RecordUiActions {
        public void onRecordPaused();
        public void onRecordStarted();
        public void onRecordStopped();
    }
}
