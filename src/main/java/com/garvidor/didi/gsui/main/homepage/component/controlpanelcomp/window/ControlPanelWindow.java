/*
 * Adds or clears FLAG_DISMISS_KEYGUARD and FLAG_SHOW_WHEN_LOCKED on MainActivity's window;
 * ControlPanelPresenter adds them when going online and clears them after going offline. Both
 * calls do nothing while MainActivity.getInstance returns null.
 */
package com.garvidor.didi.gsui.main.homepage.component.controlpanelcomp.window;

import android.app.Activity;
import android.view.WindowManager;

import com.garvidor.didi.gsui.main.MainActivity;

public class ControlPanelWindow {
    public static void addWindowFlags() {
        Activity topActivity = MainActivity.getInstance();
        if (topActivity != null) {
            topActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    public static void clearWindowFlags() {
        Activity topActivity = MainActivity.getInstance();
        if (topActivity != null) {
            topActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

}
