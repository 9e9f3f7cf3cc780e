// Stand-in for the maker's map/navigation SDK class HWLog (maker SDK, not in the tree): the map engine's log, written to android.util.Log.
package com.didi.hawaii.log;

import android.util.Log;

public class HWLog {
    public static void a(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void a(int level, String tag, String msg) { log(level, tag, msg); }
    public static void b(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void b(int level, String tag, String msg) { log(level, tag, msg); }
    public static void debug(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void info(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void log(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void log(int level, String tag, String msg) { Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), tag, String.valueOf(msg)); }
    public static void print(String tag, String msg) { Log.v(tag, String.valueOf(msg)); }
}
