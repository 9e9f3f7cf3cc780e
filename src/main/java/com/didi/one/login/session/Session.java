/*
 * Holds a token and a weak reference to an activity, so the session does not stop that activity
 * from being garbage-collected.
 */
package com.didi.one.login.session;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class Session {

    /**
     * 防止内存泄漏
     */
    private WeakReference<Activity> activityRef;
    /**
     * Token
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }
}
