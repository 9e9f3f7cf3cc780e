// Stand-in for the maker's push SDK's PushConnectionMonitor: one of the SDK's own connection listeners (it only logs here).
package com.didi.sdk.push;

import android.util.Log;

public class PushConnectionMonitor implements PushConnectionListener {

    @Override
    public void onConnection(PushConnResult result) {
        Log.d("PushConnectionMonitor", "push connection " + (result != null ? result.getRetCode() : -1));
    }
}
