// Stand-in for the maker's push SDK's PushSwitcher: which connection variant the engine uses.
package com.didi.sdk.push;

public class PushSwitcher {

    private static final PushSwitcher DEFAULT = new PushSwitcher();

    public static PushSwitcher getDefault() {
        return DEFAULT;
    }

    public boolean isUseNewPush() {
        return true;
    }

    public boolean isSupportTLS() {
        return false;
    }

    public int getWriteBufCheckRepeat() {
        return 0;
    }
}
