/*
 * Tracks whether any of the app's activities is started, using one set of activity lifecycle
 * callbacks installed on the Application, and tells registered listeners when the app moves to the
 * foreground (state 1) or the background (state 2). Each start and stop adjusts two counts of
 * activities that are started but not yet stopped. The same transitions also hide or show the
 * floating wake view, detach or reset the setting tool entry listener, and drive the power
 * tracker. The listener list is shared with callers of addListener and is only touched under its
 * own lock.
 */
package com.garvidor.didi.gsui.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.didi.driver_hk_toolsetting.setting_tool.view.SettingToolEntryListener;
import com.didichuxing.driver.homepage.listen.ListenModeManager;
import com.garvidor.didi.gsui.base.AppContextHolder;
import com.garvidor.didi.gsui.widget.FloatingWakeView;
import com.garvidor.didi.power.PowerOptimizer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ForegroundMonitor {
    private List<ForegroundListener> listeners = new ArrayList<>();
    /**
     * scheduleRecovery runs on every activity start, but scheduleStop runs only on the move to the
     * background.
     */
    private PowerOptimizer tracker = new PowerOptimizer();

    /**
     * The instance is created when Holder is first loaded, and class initialization makes that
     * thread-safe without any locking here.
     */
    public static ForegroundMonitor getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Each call registers a new ActivityCounter with its own counts, starting from zero.
     */
    public void register(Application app) {
        app.registerActivityLifecycleCallbacks(new ActivityCounter());
    }

    public void addListener(ForegroundListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Copies the listeners under the lock and calls them outside it, so a listener may call
     * addListener without deadlocking or disturbing the loop; an empty list calls nothing.
     */
    private void notifyListeners(int state) {
        ForegroundListener[] array = null;
        synchronized (listeners) {
            int size = listeners.size();
            if (size > 0) {
                array = new ForegroundListener[size];
                listeners.toArray(array);
            }
        }
        if (array != null) {
            for (ForegroundListener l : array) {
                l.onStateChanged(state);
            }
        }
    }

    public interface ForegroundListener {
        void onStateChanged(int state);
    }

    private static class Holder {
        static ForegroundMonitor INSTANCE = new ForegroundMonitor();
    }

    private class ActivityCounter extends LifecycleCallbacksAdapter {
        /**
         * Two counters track the same number: activeCount decides listener notifications, and
         * startCount decides the wake view and setting tool work.
         */
        AtomicInteger activeCount = new AtomicInteger();
        private int startCount = 0;

        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            // Only the first start succeeds here: 0 becomes 1 and listeners hear 1, while a count
            // of 1 just increments to 2 with no notice.
            if (activeCount.compareAndSet(0, 1)) {
                // 1: app moved to foreground
                notifyListeners(1);
            } else {
                activeCount.incrementAndGet();
            }
            tracker.scheduleRecovery();

            // The post-increment tests the old value, so this runs only when the count goes from 0
            // to 1.
            if (startCount++ == 0) {
                FloatingWakeView.getInstance().hideWakeView();
                if (AppContextHolder.isReady()) {
                    SettingToolEntryListener.getInstance().detach();
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            // Only the last stop succeeds here: 1 becomes 0 and notifies 2, while a count of 2
            // just decrements to 1.
            if (activeCount.compareAndSet(1, 0)) {
                // 2: app moved to background
                notifyListeners(2);
                tracker.scheduleStop();
            } else {
                activeCount.decrementAndGet();
            }
            // The post-decrement compares the old value, so this runs when the count drops from 1
            // to 0.
            if (1 == startCount--) {
                if (ListenModeManager.getInstance().isOnline()) {
                    FloatingWakeView.getInstance().showWakeView();
                }
                if (AppContextHolder.isReady()) {
                    SettingToolEntryListener.getInstance().reset();
                }
            }
        }
    }

    /**
     * Gives empty bodies for every callback, so ActivityCounter overrides only started and
     * stopped.
     */
    private static class LifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
