/*
 * True only for an activity that is non-null and neither finishing nor destroyed.
 */
package com.valrelin.hummer.util;

import androidx.fragment.app.FragmentActivity;

public class ActivityStateUtils {
    public static boolean isAlive(FragmentActivity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
