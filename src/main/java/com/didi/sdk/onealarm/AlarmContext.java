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
        /** Text of the alarm SMS, and the first emergency contact (phone, name) and second (name). */
        public String content;
        public String operateFirstTelephone;
        public String operateFirstName;
        public String operateSecondName;
    }
}
