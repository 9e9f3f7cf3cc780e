/*
 * Host-supplied interface that AlarmCenter reads for user, app, language, location, test flag and
 * settings. AlarmSettings carries display texts, the status returned by getSettingsCode, and the
 * contacts joined by getContactPhones.
 */
package com.didi.sdk.onealarm;

import android.content.Intent;

import java.util.List;

public interface AlarmContext {

    String getUserId();

    String getAppId();

    Intent getIntent();

    LocationInfo2 getLocation();

    boolean isTest();

    String getBaseUrl();

    AlarmSettings getSettings();

    String getChannel();

    String getLanguage();

    class AlarmSettings {
        public String title;
        public String description;
        public String notice;
        public String prompt;
        public String footer;
        public int status;
        public List<String> contacts;
    }
}
