// Stand-in for the maker's push SDK's PushInitedListener: one of the SDK's own connection listeners (it only logs here).
package com.didi.sdk.push;

import android.util.Log;

public class PushInitedListener implements PushConnectionListener {

    @Override
    public void onConnection(PushConnResult result) {
        Log.d("PushInitedListener", "push connection " + (result != null ? result.getRetCode() : -1));
    }
}
