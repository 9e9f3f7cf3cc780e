package com.didi.pay.router;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Hummer pay pages that are open, oldest first; each page adds itself on create and removes
 * itself on destroy.
 */
public class PayRouter {

    private static final PayRouter INSTANCE = new PayRouter();

    private final List<Activity> activities = new ArrayList<>();

    public static PayRouter getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
