package com.didi.speechwakeup.download.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.didi.speechwakeup.download.DownloadTaskInfo;

/**
 * Remembers which downloads (by tag) finished, in shared preferences.
 */
public class DownloadStorage {
    private static DownloadStorage instance;
    private final SharedPreferences prefs;

    private DownloadStorage(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("wakeup_download", Context.MODE_PRIVATE);
    }

    public static synchronized DownloadStorage getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadStorage(context);
        }
        return instance;
    }

    public void save(String tag, DownloadTaskInfo info, boolean finished) {
        info.setFinished(finished);
        prefs.edit().putBoolean(tag, finished).apply();
    }

    public boolean isFinished(String tag) {
        return prefs.getBoolean(tag, false);
    }

    public void remove(String tag) {
        prefs.edit().remove(tag).apply();
    }
}
