// Stand-in for the maker's push SDK's PushLog: the engine's log level.
package com.didi.sdk.push;

public final class PushLog {

    private static int level = 2;

    private PushLog() {
    }

    public static void setLevel(int l) {
        level = l;
    }

    public static int getLevel() {
        return level;
    }
}
