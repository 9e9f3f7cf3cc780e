/*
 * The one contract every share target implements: share sends shareInfo using context and may
 * report to the listener.
 */
package com.didi.onekeyshare.handler;

import android.content.Context;

import com.didi.onekeyshare.callback.ShareCallbacks.ShareCallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;

public interface ShareHandler {

    void share(Context context, OneKeyShareInfo shareInfo, ShareCallback listener);
}
