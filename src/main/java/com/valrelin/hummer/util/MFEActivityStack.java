/*
 * Holds a shared stack of activities in static fields behind a lazily created singleton, so
 * getTopActivity sees pushes and removals made from anywhere.
 */
package com.valrelin.hummer.util;

import android.app.Activity;

import java.util.Stack;

public class MFEActivityStack {

    private static Stack<Activity> activityStack;
    private static MFEActivityStack instance;

    private MFEActivityStack() {
    }

    public static MFEActivityStack getInstance() {
        if (instance == null) {
            instance = new MFEActivityStack();
        }
        return instance;
    }

    //入栈操作
    public void push(Activity activity) {
        // The stack is created on the first push, not with the instance.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    //获取栈顶Activity
    public Activity getTopActivity() {
        return activityStack.lastElement();
    }

    //删除指定的activity
    public void remove(Activity activity) {
        if (activity != null) {
            // Removes only the first matching entry; a null activity is ignored.
            activityStack.remove(activity);
        }
    }
}
