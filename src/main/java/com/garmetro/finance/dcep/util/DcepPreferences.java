/*
 * Process-wide wrapper over the private dcep_preferences SharedPreferences file, offering a logo
 * value plus generic string get, put and remove. Writes use asynchronous apply, except below
 * Gingerbread where synchronous commit is used.
 */
package com.garmetro.finance.dcep.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class DcepPreferences {
    private static DcepPreferences instance;
    private SharedPreferences prefs;

    private DcepPreferences(Context context) {
        prefs = context.getSharedPreferences("dcep_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context opens the file; contexts passed on later calls are ignored.
     */
    public static synchronized DcepPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new DcepPreferences(context);
        }

        return instance;
    }

    /**
     * Returns an empty string when no logo has been stored.
     */
    public String getLogo() {
        return prefs.getString("dcep_logo", "");
    }

    public void setLogo(String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("dcep_logo", url);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }


    public void remove(String key) {
        SharedPreferences preferences = this.prefs;
        SharedPreferences.Editor editor = preferences.edit();

        // A key may carry a list stored as key#LENGTH plus key[0] to key[n-1]; e.g. cards#LENGTH =
        // 2 removes cards#LENGTH, cards[0] and cards[1] along with cards itself.
        if (preferences.contains(key + "#LENGTH")) {
            // Also remove the indexed entries stored under this key
            int itemLen = preferences.getInt(key + "#LENGTH", -1);

            // A negative stored length leaves the length entry and any indexed entries in place.
            if (itemLen >= 0) {
                editor.remove(key + "#LENGTH");
                for (int i = 0; i < itemLen; i++) {
                    editor.remove(key + "[" + i + "]");
                }
            }
        }
        editor.remove(key);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
