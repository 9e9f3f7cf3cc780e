/*
 * Implemented by the embedding app so AlarmCenter can delegate recording and alarming status,
 * contacts, intent handling and activity tagging.
 */
package com.didi.sdk.onealarm;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

public interface AlarmHost {

    public void handleIntent(Intent intent) ;

    public String getIntentInfo(Intent intent);

    public List<EmcContact> getContacts();

    public boolean isRecording();

    public boolean isAlarming();

    public String getActivityTag(Activity activity) ;
}
