/*
 * Records start and end times of named launch events in a main group and a sub group, and reports
 * them once after a delay. Callers pair markStart and markEnd by key, and markEnd also stores each
 * duration as a string. On its first call, and only if the remote toggle allows it, scheduleReport
 * waits five seconds and sums the main durations. It then hands copies of the string maps to
 * BackgroundExecutor for logging and event tracking, and clears the main and sub maps.
 */
package com.didichuxing.driver.sdk.launchtime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.apollo.sdk.ApolloClient;
import com.didichuxing.driver.sdk.executor.BackgroundExecutor;
import com.didichuxing.driver.sdk.log.Logger;
import com.google.gson.Gson;
import com.garvidor.didi.util.PassengerEventTracker;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LaunchTimeTracker {
    private final Gson gson = new Gson();

    /**
     * Concurrent maps, because marks, the delayed report and the background task can reach them
     * from different threads. Timing maps hold live start and end values; string maps hold the
     * finished durations that get reported.
     */
    private Map<String, EventTiming> customTimings = new ConcurrentHashMap<>();
    private Map<String, String> customStrings = new ConcurrentHashMap<>();
    private Map<String, EventTiming> mainTimings = new ConcurrentHashMap<>();
    private Map<String, String> mainStrings = new ConcurrentHashMap<>();
    private Map<String, EventTiming> subTimings = new ConcurrentHashMap<>();
    private Map<String, String> subStrings = new ConcurrentHashMap<>();

    /**
     * Set on the first call whether or not the toggle allows reporting, so later calls return at
     * once.
     */
    private boolean started;

    public static LaunchTimeTracker getInstance() {
        return LaunchTimeTrackerHolder.INSTANCE;
    }

    private static class LaunchTimeTrackerHolder {
        static LaunchTimeTracker INSTANCE = new LaunchTimeTracker();
    }

    private LaunchTimeTracker() {
    }


    public synchronized void scheduleReport(final Context context) {
        if (started) {
            return;
        }
        if (ApolloClient.getToggle("driver_launch_time").isAllowed()) {
            // Needs a Looper on the calling thread, since the task is posted to Looper.myLooper();
            // the summing and clearing then run on that thread.
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    long total = sumMainDuration();
                    reportLaunchTime(context, total);
                    // Clearing right after reportLaunchTime is possible because that method has
                    // already copied the string maps; customStrings is not cleared here.
                    mainTimings.clear();
                    subTimings.clear();
                    subStrings.clear();
                    mainStrings.clear();
                }
            }, 5000);
        }
        started = true;
    }

    /**
     * Sums end minus start for every main event. A start with no end (endMillis is 0) is
     * skipped.
     */
    private long sumMainDuration() {
        long total = 0;
        Set<String> keys = mainTimings.keySet();
        for (String key : keys) {
            EventTiming et = mainTimings.get(key);

            if (et.times.endMillis == 0) {
                continue;
            }
            long start = et.times.startMillis;
            // For example, starts at 1000 and 1200 with ends at 1600 and 1500 give 600 + 300 =
            // 900.
            total += et.times.endMillis - start;
        }
        return total;
    }

    public void markStart(String key, boolean isMain) {
        EventTiming et;

        Map<String, EventTiming> mEventTimings;
        if (isMain) {
            mEventTimings = mainTimings;
        } else {
            mEventTimings = subTimings;
        }
        // A repeated start for the same key reuses the entry and moves only its start time; any
        // end already recorded is kept.
        et = mEventTimings.get(key);
        if (et == null) {
            et = new EventTiming();
        }

        et.times.startMillis = System.currentTimeMillis();
        mEventTimings.put(key, et);
    }

    public void markEnd(String key, boolean isMain) {
        EventTiming et;

        Map<String, EventTiming> mEventTimings;
        Map<String, String> mStringEventTimings;
        if (isMain) {
            mEventTimings = mainTimings;
            mStringEventTimings = mainStrings;
        } else {
            mEventTimings = subTimings;
            mStringEventTimings = subStrings;
        }

        et = mEventTimings.get(key);
        if (et == null) { //如果预先没有存入开始事件，自己补
            et = new EventTiming();
            et.times.startMillis = System.currentTimeMillis();
        }
        // When no start was marked, start and end are both taken now, so the recorded duration is
        // about 0.
        et.times.endMillis = System.currentTimeMillis();
        mEventTimings.put(key, et);
        // Stores the duration text, e.g. "600" for a start at 1000 and an end at 1600; a later
        // markEnd for the same key overwrites it.
        mStringEventTimings.put(key, et.toString());
    }


    private void reportLaunchTime(final Context context, final long duration) {
        // The copies are made on the calling thread so the background task still has the data
        // after the maps are cleared.
        final Map<String, String> customCopy = new HashMap<>(customStrings);
        final Map<String, String> subCopy = new HashMap<>(subStrings);
        final Map<String, String> mainCopy = new HashMap<>(mainStrings);
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> map = new HashMap<>();
                // Each group becomes one JSON string inside the report map, next to the total as a
                // decimal string.
                map.put("customs", gson.toJson(customCopy));
                map.put("subevents", gson.toJson(subCopy));
                map.put("mainevents", gson.toJson(mainCopy));
                map.put("app_launch_total", String.valueOf(duration));
                Logger.getInstance().log("launch_time:" + map.toString());
                Logger.getInstance().logEvent("launch_time:" + map.toString());

                PassengerEventTracker.trackAppLaunchTime(map, context);
            }
        });
    }
}
