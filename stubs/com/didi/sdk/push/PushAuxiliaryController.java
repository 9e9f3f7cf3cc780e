// Stand-in for the maker's push SDK's PushAuxiliaryController: one of the SDK's own connection listeners (it only logs here).
package com.didi.sdk.push;

import android.util.Log;

public class PushAuxiliaryController implements PushConnectionListener {

    @Override
    public void onConnection(PushConnResult result) {
        Log.d("PushAuxiliaryController", "push connection " + (result != null ? result.getRetCode() : -1));
    }
}
