/*
 * Holds the channel and page name of a login event as plain getter and setter pairs, and keeps the
 * page's activity only through a weak reference.
 */
package com.didi.unifylogin.listener.event;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Event Data bean
 */
public class EventInfo {

    private String channel;

    private String pageName;

    private WeakReference<Activity> activityRef;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * The weak reference lets the activity be collected even while this bean is still held.
     */
    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

}
